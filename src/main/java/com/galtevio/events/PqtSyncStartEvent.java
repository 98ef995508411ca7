/*
 * type is public and mutable. The constructor stores it without checks, so any int is accepted.
 */
package com.galtevio.events;

/**
 * Asks PqtSyncService to sync; type is PqtSyncService.SEND or PqtSyncService.RECEIVE.
 */
public class PqtSyncStartEvent {

    public int type;

    public PqtSyncStartEvent(int type) {
        this.type = type;
    }
}
