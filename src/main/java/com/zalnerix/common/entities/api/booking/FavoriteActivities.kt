/*
 * Names a list type whose entries are FavoriteActivitiesItem values.
 */
package com.zalnerix.common.entities.api.booking

/**
 * Starts empty and accepts duplicates like any ArrayList.
 */
class FavoriteActivities : ArrayList<FavoriteActivitiesItem>()
