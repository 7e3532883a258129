/*
 * Function object that casts its argument to Message and returns CloseAllAction.mapMessage on it,
 * shared through INSTANCE.
 */
package mapping2;

import app.callback.UnaryFunction;

import messaging.Message;

public class MessageMapper implements UnaryFunction {
    @Override
    public Object invoke(Object target) {
        return CloseAllAction.mapMessage((Message) target);
    }

    public static final MessageMapper INSTANCE = new MessageMapper();
}
