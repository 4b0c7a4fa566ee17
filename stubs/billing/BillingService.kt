// Stand-in for the store's billing service: in-app billing is not rebuilt here; this answers unpaid.
package billing

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting

object BillingService {

    /** Only a test sets this; while true every purchase answers paid. */
    @VisibleForTesting
    var answersPaid = false

    /**
     * Answers [onResult] on the main looper, never from inside this call: unpaid unless a test
     * set [answersPaid].
     */
    fun purchase(activity: Activity, productId: String, onResult: (paid: Boolean) -> Unit) {
        val paid = answersPaid
        Handler(Looper.getMainLooper()).post { onResult(paid) }
    }
}
