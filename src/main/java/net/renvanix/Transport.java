package net.renvanix;

/**
 * Something that takes events and sends them on through a backend, now or later.
 */
public interface Transport {
}
