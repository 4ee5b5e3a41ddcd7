/*
 * Names two diary actions: IS_VALID and DELETE.
 */
package app.diary.components

enum class DiaryAction {
    IS_VALID, DELETE
}
