/*
 * Carries a sign-up result: user id, two tokens, language, centers.
 */
package com.zalnerix.common.entities.api.register

data class SignUpResponse(
    val signUpCenters: List<SignUpCenter>,
    val codeLanguage: String,
    val idUser: Int,
    val publicToken: String,
    val token: String
)
