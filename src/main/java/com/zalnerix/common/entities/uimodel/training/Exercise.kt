/*
 * Parcelable, mutable exercise record: id, name and idType must be given, while the training
 * values, media links and circuit membership are optional strings that default to null.
 */
package com.zalnerix.common.entities.uimodel.training

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Amounts such as weight or distance are kept as strings, so any arithmetic must parse them first;
 * state defaults to WorkoutState.PENDING.
 */
@Parcelize
data class Exercise (

    //Row TG
    var id: String,
    var name: String,
    var idType: Int,

    //Row Training
    var series: String? = null,
    var repetitions: String? = null,
    var weight: String? = null,
    var duration: String? = null,
    var intensity: String? = null,
    var distance: String? = null,
    var restBetweenSets: String? = null,
    var unitRestBetweenSets: String? = null,
    var lpm: String? = null,

    //File TG
    var urlImagePreview: String? = null,
    var urlVideo: String? = null,
    var description: String? = null,

    //Circuit
    var idCircuit: String? = null,
    var nameCircuit: String? = null,

    var state: WorkoutState = WorkoutState.PENDING
    ) : Parcelable
