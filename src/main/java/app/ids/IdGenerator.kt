package app.ids

import common.MaskSpec
import mapping.MaskOffsetMapping
import androidx.compose.ui.text.input.VisualTransformation as TextTransformation
import androidx.compose.ui.text.input.TransformedText as TransformedValue
import androidx.compose.ui.text.AnnotatedString as StyledText

/**
 * Generates increasing ids and, when built from a [MaskSpec], masks text input.
 */
class IdGenerator : TextTransformation {

  /**
   * In mask mode this holds the MaskSpec, otherwise the prefix string; filter and generateNewId
   * cast it to the type their mode expects.
   */
  val prefix: Any
  val firstIndex: Int
  val lastIndex: Int

  /**
   * Integer.MIN_VALUE means no id has been generated yet; in mask mode it holds the template
   * length, the longest input kept.
   */
  var counter: Int
  var currentValue: Any

  /**
   * Creates a generator without a prefix.
   * @param i1 the first id
   * @param i2 the step added for every following id
   */
  constructor(i1: Int, i2: Int): this(Integer.MIN_VALUE, i1, i2)

  /**
   * Creates a generator whose ids start with "[prefix]/".
   * @param prefix number put in front of every id, or [Integer.MIN_VALUE] for no prefix
   * @param firstIndex the first id
   * @param lastIndex the step added for every following id
   */
  constructor(prefix: Int, firstIndex: Int, lastIndex: Int) {
    // For example, prefix 7 gives "7/", and Integer.MIN_VALUE gives "" so ids carry no prefix.
    this.prefix = if(prefix != Integer.MIN_VALUE) "$prefix/" else ""
    this.firstIndex = firstIndex
    this.lastIndex = lastIndex
    this.counter = Integer.MIN_VALUE
    this.currentValue = ""
  }

  /**
   * Creates a masking transformation from [spec]: the separator goes where the mask has its
   * first and last separator, and input is cut to the template's length.
   * @param spec the mask, its separator and its template
   */
  constructor(spec: MaskSpec) {
    this.prefix = spec
    this.counter = spec.template.length
    this.firstIndex = spec.mask.indexOf(spec.separator)
    this.lastIndex = spec.mask.lastIndexOf(spec.separator)
    // In mask mode this holds the offset mapping that filter returns with every transformed value.
    this.currentValue = MaskOffsetMapping(22, this)
  }

  /**
   * Cuts [text] to [counter] characters and inserts the mask's separator after the character
   * at [firstIndex] and before the character at [lastIndex].
   */
  override fun filter(text: StyledText): TransformedValue {
    val oldId = text.text
    // Longer input is cut: with counter 8, "1234567890" becomes "12345678".
    val shortenId = if(oldId.length > counter){
      val longerIndex = 0 until counter
      oldId.substring(longerIndex)
    } else {
      oldId
    }
    // index is the 1-based count of characters appended so far. With mask "##/##/####", firstIndex
    // is 2 and lastIndex 5, so "123456" becomes "12/34/56". A mask without separator gives -1 and
    // -2, which no count matches.
    var index = 0
    var newId = ""
    for (i in shortenId.indices) {
      val shortenChar = shortenId[i]
      ++index
      newId += shortenChar
      newId =
        when(index){
          firstIndex, lastIndex - 1 -> {
            "$newId${(prefix as MaskSpec).separator}"
          }
          else -> {
            newId
          }
        }
    }

    return TransformedValue(StyledText(newId), currentValue as MaskOffsetMapping)
  }

  /**
   * Moves [counter] to the next id: [firstIndex] the first time, then [lastIndex] further each
   * time, and stores the prefixed id in [currentValue].
   */
  fun generateNewId() {
    // With firstIndex 10 and step 5 the ids are 10, 15, 20.
    counter = if(counter == Integer.MIN_VALUE) firstIndex else counter + lastIndex
    // Prefix "7/" and counter 10 give "7/10"; the cast holds only for generators built without a
    // MaskSpec.
    currentValue = "${prefix as String}$counter"
  }

  /**
   * Throws an error if [generateNewId] has not been previously called
   */
  fun checkIdGenerated(){
    check(counter != Integer.MIN_VALUE) { "generateNewId() must be called before retrieving ids." }
  }
}
