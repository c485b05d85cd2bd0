package app.constants

/**
 * Why a payout paid nothing, as the server sends it in "no_payment_reason".
 */
enum class NoPaymentReasonType(val value: String) {
    DEDUCTION("deduction"),
    SKIP_PAYOUT("skip_payout"),
    GO_BACK("go_back"),
}
