/*
 * Holds one improvement hint and reports whether its type is one of two quote-related values.
 */
package app.availability.model

class ImprovementItem {
    var text: String? = null
    var type: String? = null

    val isQuoteRelated: Boolean
        get() {
            val t = type
            return if (t == "why_this_quote" || t == "ai_refinement_quote") true else false
        }
}
