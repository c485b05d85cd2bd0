/*
 * Hands out the single shared WorkItem instance as the serializer.
 */
package app.coroutine.dispatch;

public final class SerializerAccess {
    public final cq.a_2 serializer() {
        return WorkItem.INSTANCE;
    }
}
