/*
 * Function object that casts its argument to Message and returns CloseAllAction.readMessage on it,
 * shared through INSTANCE.
 */
package mapping2;

import app.callback.UnaryFunction;

import messaging.Message;

public class MessageReader implements UnaryFunction {
    @Override
    public Object invoke(Object target) {
        return CloseAllAction.readMessage((Message) target);
    }

    public static final MessageReader INSTANCE = new MessageReader();
}
