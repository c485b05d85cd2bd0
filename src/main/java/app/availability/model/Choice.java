/*
 * Option with id, text, weight, key, rank and factor, copied field by field by the copy
 * constructor.
 */
package app.availability.model;

import app.api.QuoteConfig;
import app.model.LabelPair;
import java.util.ArrayList;

public final class Choice {

   public long id;
   public String text;
   public double weight;
   public String key;
   public int rank;
   public double factor;

   /**
    * Returns the first element of the first configured measure-unit pair whose second element
    * equals key. It returns an empty string when nothing matches, which includes the case where
    * key is null.
    */
   public final String resolveName() {
      String name = "";
      final ArrayList<LabelPair> unitTypes = QuoteConfig.DEFAULTS.measureUnits;
      for (final LabelPair pair : unitTypes) {
         if (pair.second.equals(this.key)) {
            name = pair.first;
            break;
         }
      }
      return name;
   }

   public Choice() {}

   public Choice(final Choice that) {
      this.id = that.id;
      this.text = that.text;
      this.weight = that.weight;
      this.rank = that.rank;
      this.key = that.key;
      this.factor = that.factor;
   }
}
