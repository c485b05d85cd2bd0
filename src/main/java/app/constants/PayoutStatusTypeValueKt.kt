package app.constants

/**
 * Payout status values as the server sends them in "payout_status".
 */
enum class PayoutStatusTypeValueKt(val value: String) {
    PAYOUT_STATUS_TYPE_PENDING("pending"),
    PAYOUT_STATUS_TYPE_PROCESSING("processing"),
    PAYOUT_STATUS_TYPE_FULL("full"),
    PAYOUT_STATUS_TYPE_PARTIAL("partial"),
    PAYOUT_STATUS_TYPE_NO_PAYMENT("no_payment"),
    PAYOUT_STATUS_TYPE_SKIPPED("skipped"),
    PAYOUT_STATUS_TYPE_FAILED("failed"),
}
