/*
 * Plain ArrayList of BookingPlacesSubListItem entries, forming the inner level of BookingPlaces.
 */
package com.zalnerix.common.entities.api.booking

import java.util.ArrayList

class BookingPlacesSubList : ArrayList<BookingPlacesSubListItem>()
