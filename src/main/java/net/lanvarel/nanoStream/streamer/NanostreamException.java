package net.lanvarel.nanoStream.streamer;

/**
 * The class for all exceptions / errors occuring in the nanoStream's core library.
 */
@SuppressWarnings("serial")
public class NanostreamException extends Exception
{
    private int code;
    /**
     * Kept apart from the Throwable message so toString can return it without the class name.
     */
    private String message;

    /**
     * Private constructor defined in order to force users to pass arguments to the exception object.
     */
    private NanostreamException()
    {
    }

    /**
     * Constructor for nanoStream's exception using an error code and a nice error message.
     * @param errorCode the code representing the error
     * @param errorMessage a nice message with the error description
     */
    public NanostreamException(int errorCode, String errorMessage)
    {
        super(errorMessage);
        // A null message becomes an empty string here, while getMessage still returns the null
        // passed to super.
        message = (null == errorMessage) ? "" : errorMessage;

        code = errorCode;
    }

    /**
     * @return the code for this exception as an int
     */
    public int getCode()
    {
        return code;
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#toString()
     */
    @Override
    public String toString()
    {
        return this.message;
    }
}
