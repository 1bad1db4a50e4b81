/*
 * The button opens the file picker only once a password has been typed. The picker's callback
 * reads the field again at that moment and passes it to encrypt(), which shows a working message
 * and runs writeEncrypted() on the IO dispatcher. writeEncrypted() returns the text to show, on
 * success or failure, and the coroutine puts it on screen on the main thread.
 * PDFBoxResourceLoader.init runs in onCreate so it comes before any pdfbox call.
 */
package com.clean.pic_toolslibrary.pdf

import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ralterix.bc.translation.R
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/** Takes a typed password, then picks a PDF and writes a copy that opens only with that password. */
class AddPasswordToPdfActivity : AppCompatActivity() {
    private lateinit var password: EditText
    private lateinit var result: TextView

    /**
     * OpenDocument takes MIME types and returns the chosen document's Uri, or null when the user
     * backs out.
     */
    private val pickPdf = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) encrypt(uri, password.text.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_password_to_pdf)
        PDFBoxResourceLoader.init(applicationContext)
        password = findViewById(R.id.et_password)
        result = findViewById(R.id.tv_result)
        findViewById<Button>(R.id.btn_pick_pdf).setOnClickListener {
            // Only an empty field is refused; a password made of spaces is accepted.
            if (password.text.isEmpty()) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show()
            } else {
                pickPdf.launch(arrayOf("application/pdf"))
            }
        }
    }

    private fun encrypt(uri: Uri, secret: String) {
        result.text = getString(R.string.pdftools_working)
        lifecycleScope.launch {
            // The result reaches the view only while the screen's lifecycle scope is still active.
            result.text = withContext(Dispatchers.IO) { writeEncrypted(uri, secret) }
        }
    }

    private fun writeEncrypted(uri: Uri, secret: String): String = try {
        // The input stream is closed once loading ends; the document itself is closed by the use
        // block below.
        val document = contentResolver.openInputStream(uri)!!.use { PDDocument.load(it) }
        document.use { doc ->
            val policy = StandardProtectionPolicy(secret, secret, AccessPermission())
            // The same text serves as owner and user password, and the default AccessPermission
            // grants every permission once the file is opened; a key length of 256 selects
            // AES-256.
            policy.encryptionKeyLength = 256
            // protect() only attaches the policy; the encryption is applied when save() writes the
            // file.
            doc.protect(policy)
            val dir = File(getExternalFilesDir(null), "PdfPassword")
            dir.mkdirs()
            // The millisecond timestamp gives each output file a new name, so earlier results are
            // kept.
            val file = File(dir, "encrypted_${System.currentTimeMillis()}.pdf")
            doc.save(file)
            "已加密，文件保存在：${file.absolutePath}"
        }
    } catch (e: IOException) {
        "无法读取该PDF文件"
    }
}
