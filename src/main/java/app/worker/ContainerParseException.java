/*
 * IOException subtype that only carries a message, used for container parsing errors.
 */
package app.worker;

import java.io.IOException;

/**
 * 容器解析异常
 */
public final class ContainerParseException extends IOException {
    /**
     * @param message 错误消息
     */
    public ContainerParseException(String message) {
        super(message);
    }
}
