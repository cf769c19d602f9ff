/*
 * Finds the first strong text direction in a run of characters, using one shared stateless
 * instance. It maps each character's Unicode directionality through
 * TextDirectionUtils.stateFromDirectionality.
 */
package app.core;

public class BidiClassifier implements DirectionAlgorithm {

    public static final BidiClassifier INSTANCE;

    static {
        INSTANCE = new BidiClassifier();
    }

    @Override
    public int resolveRun(CharSequence s, int start, int end) {
        int nextDir;
        int charDir;
        int dirCount;

        // 2 means no strong direction has been found yet
        dirCount = 2;
        nextDir = start;
        // The end parameter acts as a length: the loop scans from start up to start + end, so
        // start 3 and end 4 check indices 3 to 6. It returns the first result other than 2, or 2
        // for an empty or neutral run.
        while ( nextDir < ( end + start ) ){

            charDir = Character.getDirectionality( s.charAt( nextDir ) );
            dirCount = ( TextDirectionUtils.stateFromDirectionality( charDir ) );
            if ( dirCount != 2 ) {
                break;
            }
            nextDir = nextDir + 1;
        }
        return dirCount;
    }
}
