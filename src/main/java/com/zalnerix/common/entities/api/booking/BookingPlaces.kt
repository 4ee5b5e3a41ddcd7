/*
 * Nests seat lists: an ArrayList whose elements are BookingPlacesSubList lists of seat entries.
 */
package com.zalnerix.common.entities.api.booking

import java.util.ArrayList

class BookingPlaces : ArrayList<BookingPlacesSubList>()
