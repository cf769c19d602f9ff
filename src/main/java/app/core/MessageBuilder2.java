/*
 * Protobuf lite builder for MessageNode whose setters and clearers each mutate the builder's
 * working instance and return the builder for chaining. Every mutator first checks isBuilt: after
 * build() the working instance may be shared with the returned message, so copyOnWrite gives the
 * builder a private copy before the change, leaving earlier built messages untouched. getCount
 * reads the working instance directly without copying.
 */
package app.core;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class MessageBuilder2 extends Builder<MessageNode, MessageBuilder2> implements ConnectionSession {
  public MessageBuilder2() {
    super(MessageNode.getDefaultInstance());
  }

  public final MessageBuilder2 addAll(Iterable<? extends MessageNode> iterable) {
    // Same guard as every mutator here; without it this change would reach a message already
    // returned by build().
    if (isBuilt) {
      copyOnWrite();
      isBuilt = false;
    }
    MessageNode.addAll((MessageNode) instance, iterable);
    return this;
  }

  public final MessageBuilder2 setLabel(String label) {
    if (isBuilt) {
      copyOnWrite();
      isBuilt = false;
    }
    MessageNode.setLabel((MessageNode) instance, label);
    return this;
  }

  public final MessageBuilder2 clearItems() {
    if (isBuilt) {
      copyOnWrite();
      isBuilt = false;
    }
    MessageNode.clearItems((MessageNode) instance);
    return this;
  }

  public final MessageBuilder2 setKey(String value) {
    if (isBuilt) {
      copyOnWrite();
      isBuilt = false;
    }
    MessageNode.setKey((MessageNode) instance, value);
    return this;
  }

  public final MessageBuilder2 clearKey() {
    if (isBuilt) {
      copyOnWrite();
      isBuilt = false;
    }
    MessageNode.clearKey((MessageNode) instance);
    return this;
  }

  public final int getCount() {
    return ((MessageNode) instance).getCount();
  }

  public final MessageBuilder2 clearFlag() {
    if (isBuilt) {
      copyOnWrite();
      isBuilt = false;
    }
    MessageNode.clearFlag((MessageNode) instance);
    return this;
  }

  public final MessageBuilder2 clearValue() {
    if (isBuilt) {
      copyOnWrite();
      isBuilt = false;
    }
    MessageNode.clearValue((MessageNode) instance);
    return this;
  }

  public final MessageBuilder2 setRatio(double value) {
    if (isBuilt) {
      copyOnWrite();
      isBuilt = false;
    }
    MessageNode.setRatio((MessageNode) instance, value);
    return this;
  }

  public final MessageBuilder2 setTimestamp(long timestamp) {
    if (isBuilt) {
      copyOnWrite();
      isBuilt = false;
    }
    MessageNode.setTimestamp((MessageNode) instance, timestamp);
    return this;
  }

  public final MessageBuilder2 setNested(MessageBuilder2 nested) {
    if (isBuilt) {
      copyOnWrite();
      isBuilt = false;
    }
    // The nested builder is built at this call, so later edits to it do not reach this message
    // unless setNested is called again.
    MessageNode.setNested((MessageNode) instance, (MessageNode) (BaseMessage) nested.build());
    return this;
  }

  /**
   * The access argument is ignored; this behaves exactly like the no-argument constructor.
   */
  public MessageBuilder2(BuilderAccess access) {
    this();
  }
}
