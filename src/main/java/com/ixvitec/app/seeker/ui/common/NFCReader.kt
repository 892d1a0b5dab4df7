package com.ixvitec.app.seeker.ui.common

import android.content.Intent
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.NfcAdapter

object NFCReader {
    /**
     * The first URI record of an NDEF_DISCOVERED intent, or null.
     */
    fun attemptToRead(intent: Intent): Uri? {
        @Suppress("DEPRECATION")
        val messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES) ?: return null
        for (message in messages.filterIsInstance<NdefMessage>()) {
            for (record in message.records) {
                record.toUri()?.let { return it }
            }
        }
        return null
    }
}
