package com.branelor.southwestparke.settings.retrofit_models;

/**
 * NotificationGroup class holds notification group data from server.
 */

public class NotificationGroup {
}
