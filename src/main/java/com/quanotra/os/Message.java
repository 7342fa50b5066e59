/*
 * Queue node: deadline in uptime milliseconds, callback, and next link.
 */
package com.quanotra.os;

final class Message {
    long when;
    Runnable callback;
    Message next;
}
