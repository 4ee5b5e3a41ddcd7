/*
 * Describes one test document: its file, path, type, date, member and staff ids, and observation.
 */
package com.zalnerix.common.entities.api.healthtest

data class DownloadTestDataItem(
    val date: String,
    val documentType: Int,
    val file: String,
    val id: Int,
    val idMember: Int,
    val idStaff: Int,
    val observation: String,
    val path: String
)
