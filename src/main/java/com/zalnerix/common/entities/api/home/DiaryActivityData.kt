/*
 * A list type holding DiaryActivityDataItem entries, with plain ArrayList behaviour.
 */
package com.zalnerix.common.entities.api.home

class DiaryActivityData : ArrayList<DiaryActivityDataItem>()
