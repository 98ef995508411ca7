package com.galtevio.events;

/**
 * Posted when the pre-check data has been synced or restored, so lists reload from the database.
 */
public class PqtSyncCompleteEvent {
}
