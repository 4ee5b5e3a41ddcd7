/*
 * Parcels an exercise by hand. writeToParcel writes fourteen strings, then two booleans as ints,
 * ten ints and one long, all in declaration order. CREATOR reads them back through the private
 * constructor. A field added or moved on only one side shifts every later read, which gives wrong
 * values or a crash.
 */
package com.zalnerix.common.entities.api.training

import android.os.Parcel
import android.os.Parcelable

/**
 * One exercise of a session part (warm-up, main or calm-down), as the workout session answer
 * carries it; written inline by Session, so the read order must follow the write order.
 */
data class Exercise(
    val exercise: String,
    val execution: String,
    val colorExecution: String,
    val urlExercise: String?,
    val urlExerciseVideo: String,
    val exerciseDescription: String?,
    val dateValidation: String?,
    val dateCancelation: String?,
    val numberRepetition: String?,
    val weightTestStrength: String?,
    val rhythm: String?,
    val observations: String?,
    val groupMuscle: String,
    val groupMuscleSet: String,
    val isCircuit: Boolean,
    val isCompleted: Boolean,
    val idTypeWorkout: Int,
    val numberSerie: Int,
    val timeRestSeconds: Int,
    val timeDuration: Int,
    val heartRate: Int,
    val distance: Int,
    val idGroupMuscle: Int,
    val idWorkoutHeader: Int,
    val circuitLaps: Int,
    val idCircuit: Int,
    val idExerciseDetail: Long
) : Parcelable {

    /**
     * Six strings are read with !!: exercise, execution, colorExecution, urlExerciseVideo,
     * groupMuscle and groupMuscleSet. If a null comes back for any of them, for example because
     * the reads are out of step, this throws a NullPointerException. The other strings may be
     * null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong()
    )

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(exercise)
            writeString(execution)
            writeString(colorExecution)
            writeString(urlExercise)
            writeString(urlExerciseVideo)
            writeString(exerciseDescription)
            writeString(dateValidation)
            writeString(dateCancelation)
            writeString(numberRepetition)
            writeString(weightTestStrength)
            writeString(rhythm)
            writeString(observations)
            writeString(groupMuscle)
            writeString(groupMuscleSet)
            // Booleans are written as 1 or 0, and the constructor turns any non-zero int back into
            // true.
            writeInt(if (isCircuit) 1 else 0)
            writeInt(if (isCompleted) 1 else 0)
            writeInt(idTypeWorkout)
            writeInt(numberSerie)
            writeInt(timeRestSeconds)
            writeInt(timeDuration)
            writeInt(heartRate)
            writeInt(distance)
            writeInt(idGroupMuscle)
            writeInt(idWorkoutHeader)
            writeInt(circuitLaps)
            writeInt(idCircuit)
            // The only long goes last, so it must also be the last value read.
            writeLong(idExerciseDetail)
        }
    }

    companion object CREATOR : Parcelable.Creator<Exercise> {
        override fun createFromParcel(parcel: Parcel): Exercise = Exercise(parcel)

        override fun newArray(size: Int): Array<Exercise?> = arrayOfNulls(size)
    }
}
