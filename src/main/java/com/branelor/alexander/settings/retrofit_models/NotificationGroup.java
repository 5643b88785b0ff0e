package com.branelor.alexander.settings.retrofit_models;

/**
 * A notification group as the server sends it.
 */
public class NotificationGroup {
}
