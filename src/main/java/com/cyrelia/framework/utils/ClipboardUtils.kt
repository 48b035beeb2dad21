/*
 * Copies text, HTML, intents or URIs to the system clipboard. Each public method builds a ClipData
 * and hands it to copyClipData, which sets it as the primary clip and shows a toast.
 */
package com.cyrelia.framework.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

object ClipboardUtils {

    /**
     * 将文本复制到剪贴板
     */
    fun copyPlainText(
        context: Context,
        label: String?,
        text: CharSequence?
    ) {
        val clipData = ClipData.newPlainText(
            label,
            text
        )
        copyClipData(context, clipData)
    }


    /**
     * 将文本及其html格式文本复制到剪贴板
     */
    fun copyHtmlText(
        context: Context,
        label: String?,
        text: CharSequence?,
        htmlText: String?
    ) {
        val clipData = ClipData.newHtmlText(
            label,
            text,
            htmlText
        )
        copyClipData(context, clipData)
    }


    /**
     * 将 intent 复制到剪贴板
     */
    fun copyIntent(
        context: Context,
        label: String?,
        intent: Intent?
    ) {
        val clipData = ClipData.newIntent(label, intent)
        copyClipData(context, clipData)
    }


    /**
     * 复制 uri
     */
    fun copyUri(
        context: Context,
        resolver: ContentResolver?,
        label: CharSequence?,
        uri: Uri?
    ) {
        // The resolver is used to look up the content URI's MIME types for the clip description.
        val clipData = ClipData.newUri(
            resolver,
            label,
            uri
        )
        copyClipData(context, clipData)

    }


    /**
     * The toast shows only when the clipboard service is found; any exception is swallowed, so a
     * failed copy shows nothing.
     */
    private fun copyClipData(context: Context, clipData: ClipData) {
        try {
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let {
                it.setPrimaryClip(clipData)
                Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
        }
    }
}
