package com.quanerex.android.login

import app.challenge.ChallengeResponder
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.api.data.LoginTransactionResource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What the identification screen sends for the text typed in its field: the identifier kind is
 * read from the input by the rules of the transaction's site, a nickname when none matches.
 */
@RunWith(RobolectricTestRunner::class)
class IdentificationAnswerTest {

    private fun identificationStep(siteId: String) = ChallengeResponseResource().apply {
        type = "email_or_nickname_or_phone"
        challenges = listOf("email", "nickname", "phone")
            .map { ChallengeResponseResource.Challenge().apply { code = it } }.toSet()
        embedded = ChallengeResponseResource.Embedded().apply {
            login = LoginTransactionResource().apply {
                navigation = LoginTransactionResource.Navigation().apply { this.siteId = siteId }
            }
        }
    }

    @Test
    fun theTypedIdentifierBecomesTheAnswerOfItsKind() {
        val argentina = ChallengeResponder(identificationStep("MLA"))

        val email = argentina.buildResponse("ana@example.com")
        assertEquals("email", email.code)
        assertEquals("ana@example.com", email.answer["address"].asString)

        // Ten digits are an Argentinian phone number.
        val phone = argentina.buildResponse("1122334455")
        assertEquals("phone", phone.code)
        assertEquals("1122334455", phone.answer["phone"].asString)

        val nickname = argentina.buildResponse("ANA_TV")
        assertEquals("nickname", nickname.code)
        assertEquals("ANA_TV", nickname.answer["nickname"].asString)

        // Brazilian numbers need the mobile 9: the same ten digits are no phone in MLB.
        assertEquals("nickname", ChallengeResponder(identificationStep("MLB")).buildResponse("1122334455").code)
    }

    @Test
    fun aLegalIdTypedOnItsSiteIsSentAsThatId() {
        val step = identificationStep("MLA").apply {
            challenges = challenges + ChallengeResponseResource.Challenge().apply { code = "legal_id" }
        }

        val dni = ChallengeResponder(step).buildResponse("12.345.678")
        assertEquals("legal_id", dni.code)
        assertEquals("12.345.678", dni.answer["dni"].asString)
    }
}
