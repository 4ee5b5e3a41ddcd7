/*
 * Holds one training session's data and flattens it to and from an Android Parcel. writeToParcel
 * writes every field in declaration order, putting each list's size before its elements.
 * Creator.createFromParcel reads back exactly the same sequence and rebuilds the object. The two
 * methods must stay in lockstep: adding, removing or reordering a field in only one of them shifts
 * every later read onto the wrong bytes. Exercise lists are handed to Exercise's own writeToParcel
 * and CREATOR, so that format must match on both sides as well.
 */
package com.zalnerix.common.entities.api.training

import android.os.Parcel
import android.os.Parcelable

/**
 * The three Exercise lists default to empty when omitted; platforms has no default and must always
 * be supplied.
 */
data class Session(
    val averageHeartRate: Int,
    val calmDownPart: ArrayList<Exercise> = arrayListOf(),
    val dateCompleted: String,
    val dateStarted: String,
    val idWorkoutHeader: Int,
    val lapInCircuit: Int,
    val lapInCircuitCalm: Int,
    val lapInCircuitWarmUp: Int,
    val linkWorkoutShare: String,
    val mainPart: ArrayList<Exercise> = arrayListOf(),
    val messageDescriptionWorkoutShare: String,
    val messageTittleWorkoutShare: String,
    val numberSession: Int,
    val numberSessionDay: Int,
    val numberSessionWeek: Int,
    val platforms: ArrayList<Int>,
    val rhythm: Int,
    val sessionCalories: Int,
    val sessionState: Int,
    val timeEndSession: String,
    val timeStartSession: String,
    val totalTimeSession: String,
    val totalTimeSessionMade: String,
    val totalTimeSessionSecondsMade: Int,
    val warmUpPart: ArrayList<Exercise> = arrayListOf()
) :
    Parcelable {

    /**
     * with(parcel) makes the parcel the receiver, so the bare writeInt and writeString calls and
     * the this passed to Exercise all target it; flags is not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(averageHeartRate)
        // The count is written before the elements so the reader knows how many Exercise records
        // follow; an empty list writes just 0.
        writeInt(calmDownPart.size)
        calmDownPart.forEach { it.writeToParcel(this, 0) }
        writeString(dateCompleted)
        writeString(dateStarted)
        writeInt(idWorkoutHeader)
        writeInt(lapInCircuit)
        writeInt(lapInCircuitCalm)
        writeInt(lapInCircuitWarmUp)
        writeString(linkWorkoutShare)
        writeInt(mainPart.size)
        mainPart.forEach { it.writeToParcel(this, 0) }
        writeString(messageDescriptionWorkoutShare)
        writeString(messageTittleWorkoutShare)
        writeInt(numberSession)
        writeInt(numberSessionDay)
        writeInt(numberSessionWeek)
        writeInt(platforms.size)
        // Platform ids go inline after their count, so [3, 5] is written as 2, 3, 5.
        platforms.forEach { writeInt(it) }
        writeInt(rhythm)
        writeInt(sessionCalories)
        writeInt(sessionState)
        writeString(timeEndSession)
        writeString(timeStartSession)
        writeString(totalTimeSession)
        writeString(totalTimeSessionMade)
        writeInt(totalTimeSessionSecondsMade)
        writeInt(warmUpPart.size)
        warmUpPart.forEach { it.writeToParcel(this, 0) }
    }

    /**
     * Returns 0 because the flattened form carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Rebuilds a Session by consuming values in the same order writeToParcel produced them.
     */
    class Creator : Parcelable.Creator<Session> {
        override fun createFromParcel(parcel: Parcel): Session {
            val averageHeartRate = parcel.readInt()
            val calmDownPartSize = parcel.readInt()
            // The stored count sets the initial capacity and the number of reads; a count of 0
            // yields an empty list, while a negative count makes the ArrayList constructor throw.
            val calmDownPart = ArrayList<Exercise>(calmDownPartSize)
            repeat(calmDownPartSize) {
                calmDownPart.add(Exercise.CREATOR.createFromParcel(parcel))
            }
            // The !! throws NullPointerException if a null string was read; values written from
            // this class's non-null fields never trigger it.
            val dateCompleted = parcel.readString()!!
            val dateStarted = parcel.readString()!!
            val idWorkoutHeader = parcel.readInt()
            val lapInCircuit = parcel.readInt()
            val lapInCircuitCalm = parcel.readInt()
            val lapInCircuitWarmUp = parcel.readInt()
            val linkWorkoutShare = parcel.readString()!!
            val mainPartSize = parcel.readInt()
            val mainPart = ArrayList<Exercise>(mainPartSize)
            repeat(mainPartSize) {
                mainPart.add(Exercise.CREATOR.createFromParcel(parcel))
            }
            val messageDescriptionWorkoutShare = parcel.readString()!!
            val messageTittleWorkoutShare = parcel.readString()!!
            val numberSession = parcel.readInt()
            val numberSessionDay = parcel.readInt()
            val numberSessionWeek = parcel.readInt()
            val platformsSize = parcel.readInt()
            val platforms = ArrayList<Int>(platformsSize)
            repeat(platformsSize) {
                platforms.add(parcel.readInt())
            }
            val rhythm = parcel.readInt()
            val sessionCalories = parcel.readInt()
            val sessionState = parcel.readInt()
            val timeEndSession = parcel.readString()!!
            val timeStartSession = parcel.readString()!!
            val totalTimeSession = parcel.readString()!!
            val totalTimeSessionMade = parcel.readString()!!
            val totalTimeSessionSecondsMade = parcel.readInt()
            val warmUpPartSize = parcel.readInt()
            val warmUpPart = ArrayList<Exercise>(warmUpPartSize)
            repeat(warmUpPartSize) {
                warmUpPart.add(Exercise.CREATOR.createFromParcel(parcel))
            }

            // Named arguments make the constructor's parameter order irrelevant here; only the
            // read order above must match the writer.
            return Session(
                averageHeartRate = averageHeartRate,
                calmDownPart = calmDownPart,
                dateCompleted = dateCompleted,
                dateStarted = dateStarted,
                idWorkoutHeader = idWorkoutHeader,
                lapInCircuit = lapInCircuit,
                lapInCircuitCalm = lapInCircuitCalm,
                lapInCircuitWarmUp = lapInCircuitWarmUp,
                linkWorkoutShare = linkWorkoutShare,
                mainPart = mainPart,
                messageDescriptionWorkoutShare = messageDescriptionWorkoutShare,
                messageTittleWorkoutShare = messageTittleWorkoutShare,
                numberSession = numberSession,
                numberSessionDay = numberSessionDay,
                numberSessionWeek = numberSessionWeek,
                platforms = platforms,
                rhythm = rhythm,
                sessionCalories = sessionCalories,
                sessionState = sessionState,
                timeEndSession = timeEndSession,
                timeStartSession = timeStartSession,
                totalTimeSession = totalTimeSession,
                totalTimeSessionMade = totalTimeSessionMade,
                totalTimeSessionSecondsMade = totalTimeSessionSecondsMade,
                warmUpPart = warmUpPart
            )
        }

        /**
         * Lets the platform allocate typed arrays of Session, with every slot starting as null.
         */
        override fun newArray(size: Int): Array<Session?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Session> = Creator()
    }
}
