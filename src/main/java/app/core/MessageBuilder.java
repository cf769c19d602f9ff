package app.core;

import TelraLix.bp1;
import TelraLix.hp1;
import TelraLix.ly1;
import TelraLix.sw1;

public final class MessageBuilder extends
        sw1<bp1, MessageBuilder> implements
        ly1 {
    public MessageBuilder() {
        super(bp1.N());
    }

    /**
     * The hp1 argument is ignored; this starts from bp1.N() like the no-arg form.
     */
    public MessageBuilder(hp1 marker) {
        this();
    }
}
