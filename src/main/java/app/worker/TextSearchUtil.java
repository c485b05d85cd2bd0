/*
 * Implements a fixed set of built-in operations on TagValue arguments; each instance holds one
 * opcode, and call() switches on it to a single self-contained branch. Array branches expect the
 * target array as argument 0. Callback branches invoke the FunctionValue's callable with the
 * handler passed to call(). Argument counts and types are checked with Assert before any work, so
 * a wrong call fails before anything is changed. Branches that change an array change its elements
 * list directly, while slice, filter, map and concat build a new ArrayValue.
 */
package app.worker;

import android.text.TextUtils;

import app.dispatch4.ActionHandler;
import app.checks.Assert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Built-in operations selected by opcode: property check (0), array methods (1-19),
 * comparisons (20-26 and the default), numeric negation (27) and logical not (28).
 */
public final class TextSearchUtil
extends AbstractFunction {

    /**
     * Shared instance bound to opcode 0, so callers can run the property check without building a
     * new object.
     */
    public static final TextSearchUtil propertyCheck;
    /**
     * Fixed at construction and read on every call; a value matching no case, including any
     * outside 0-28, runs the default branch, which negates Ops.looseEquals.
     */
    public final int opcode;


    static {
        propertyCheck = new TextSearchUtil(0);
    }

    /**
     * Any int is accepted here; a value that matches no case silently selects the default branch
     * rather than failing.
     */
    public TextSearchUtil(int n) {
        this.opcode = n;
    }

    /**
     * Runs the branch chosen by opcode on the given arguments and returns its result; array
     * branches change or read argument 0, and callback branches pass mocHandler to the callback
     * and to the sort comparator.
     */
    @Override
    public final TagValue call(ActionHandler mocHandler, TagValue ... arrtagValue) {
        int n = this.opcode;
        // Result for the two index searches (opcodes 5 and 7) when no match is found, so a miss
        // returns -1.
        int n2 = -1;
        // Shared by several branches: the start index in indexOf and join, and the true/false flag
        // in the two ordered comparisons and the property lookup, where staying 0 means false.
        int n3 = 0;
        // Index of the first extra argument after the target array, used by prepend (19) and
        // concat (1).
        int n4 = 1;
        switch (n) {
            default: {
                // Returns the negation of Ops.looseEquals with the arguments passed in reverse
                // order, second then first.
                Assert.checkArgument(arrtagValue.length == 2);
                Object booleanValue = BooleanValue.DEFAULT;
                Boolean bl = Ops.looseEquals(arrtagValue[1], arrtagValue[0]) == false;
                return new BooleanValue(bl);
            }
            case 28: {
                Assert.checkArgument(arrtagValue.length == 1 ? true : false);
                Object booleanValue = BooleanValue.DEFAULT;
                // Result is the negation of Ops.toBoolean on the only argument.
                Boolean bl = Ops.toBoolean(arrtagValue[0]) == false;
                return new BooleanValue(bl);
            }
            case 27: {
                Assert.checkArgument(arrtagValue.length == 1 ? true : false);
                Object numberValue = NumberValue.DEFAULT;
                // Arithmetic negation of the value from Ops.toNumber; a NaN result stays NaN.
                Double d = - Ops.toNumber(arrtagValue[0]);
                return new NumberValue(d);
            }
            case 26: {
                TagValue string;
                Assert.checkArgument(arrtagValue.length == 2);
                TagValue tagValue = arrtagValue[0];
                // Map, array and function operands are first turned into StringValues with
                // Ops.asString, so the later test compares them as strings, not as objects.
                if (tagValue instanceof MapValue || tagValue instanceof ArrayValue || tagValue instanceof FunctionValue) {
                    Object stringValue = StringValue.DEFAULT;
                    tagValue = new StringValue(Ops.asString(tagValue));
                }
                if ((string = arrtagValue[1]) instanceof MapValue || string instanceof ArrayValue || string instanceof FunctionValue) {
                    Object stringValue = StringValue.DEFAULT;
                    string = new StringValue(Ops.asString(string));
                }
                // The result can only be true when both operands are strings or both convert to a
                // non-NaN number; in any other case n3 stays 0 and false is returned.
                if (tagValue instanceof StringValue && string instanceof StringValue || !Double.isNaN(Ops.toNumber(tagValue)) && !Double.isNaN(Ops.toNumber(string))) {
                    // True when Ops.lessThan(second, first) is false; the operands are passed in
                    // the reverse order from opcode 22.
                    n3 = Ops.lessThan((TagValue)string, tagValue) == false ? 1 : 0;
                }
                Object booleanValue = BooleanValue.DEFAULT;
                return new BooleanValue(Boolean.valueOf(n3 != 0));
            }
            case 25: {
                Assert.checkArgument(arrtagValue.length == 2);
                Object booleanValue = BooleanValue.DEFAULT;
                // Ops.lessThan with the operands in call order, first then second.
                Boolean bl = Ops.lessThan((TagValue)arrtagValue[0], (TagValue)arrtagValue[1]);
                return new BooleanValue(bl);
            }
            case 24: {
                Assert.checkArgument(arrtagValue.length == 2);
                Object booleanValue = BooleanValue.DEFAULT;
                // Negation of Ops.strictEquals, with the arguments passed second then first.
                Boolean bl = Ops.strictEquals(arrtagValue[1], arrtagValue[0]) == false;
                return new BooleanValue(bl);
            }
            case 23: {
                Assert.checkArgument(arrtagValue.length == 2);
                Object booleanValue = BooleanValue.DEFAULT;
                // Ops.strictEquals with the arguments passed second then first.
                Boolean bl = Ops.strictEquals(arrtagValue[1], arrtagValue[0]);
                return new BooleanValue(bl);
            }
            case 22: {
                TagValue string;
                Assert.checkArgument(arrtagValue.length == 2);
                TagValue tagValue = arrtagValue[0];
                // As in opcode 26, object-like operands become strings before the check below.
                if (tagValue instanceof MapValue || tagValue instanceof ArrayValue || tagValue instanceof FunctionValue) {
                    Object stringValue = StringValue.DEFAULT;
                    tagValue = new StringValue(Ops.asString(tagValue));
                }
                if ((string = arrtagValue[1]) instanceof MapValue || string instanceof ArrayValue || string instanceof FunctionValue) {
                    Object stringValue = StringValue.DEFAULT;
                    string = new StringValue(Ops.asString(string));
                }
                // Same guard as opcode 26: a mixed pair whose numeric form is NaN on either side
                // gives false.
                if (tagValue instanceof StringValue && string instanceof StringValue || !Double.isNaN(Ops.toNumber(tagValue)) && !Double.isNaN(Ops.toNumber(string))) {
                    // True when Ops.lessThan(first, second) is false, the mirror of opcode 26.
                    n3 = Ops.lessThan(tagValue, (TagValue)string) == false ? 1 : 0;
                }
                Object booleanValue = BooleanValue.DEFAULT;
                return new BooleanValue(Boolean.valueOf(n3 != 0));
            }
            case 21: {
                Assert.checkArgument(arrtagValue.length == 2);
                Object booleanValue = BooleanValue.DEFAULT;
                // Ops.lessThan with the operands swapped, second then first, the mirror of opcode
                // 25.
                Boolean bl = Ops.lessThan((TagValue)arrtagValue[1], (TagValue)arrtagValue[0]);
                return new BooleanValue(bl);
            }
            case 20: {
                Assert.checkArgument(arrtagValue.length == 2);
                Object booleanValue = BooleanValue.DEFAULT;
                // Ops.looseEquals with the arguments in call order; the default branch returns the
                // negation of the same test.
                Boolean bl = Ops.looseEquals((TagValue)arrtagValue[0], (TagValue)arrtagValue[1]);
                return new BooleanValue(bl);
            }
            case 19: {
                Double n5;
                // Inserts every argument after the array at its front, keeping their order, and
                // returns the new length.
                Assert.checkArgument(arrtagValue.length > 0);
                Assert.checkArgument(arrtagValue[0] instanceof ArrayValue);
                ArrayValue arrayValue = (ArrayValue)arrtagValue[0];
                ArrayList<TagValue> arrayList = new ArrayList<TagValue>();
                int n6 = n4;
                while (n6 < arrtagValue.length) {
                    arrayList.add(arrtagValue[n6]);
                    ++n6;
                }
                // Example: elements [a, b] with extra arguments x and y becomes [x, y, a, b], and
                // 4 is returned.
                arrayValue.elements.addAll(0, arrayList);
                Object numberValue = NumberValue.DEFAULT;
                return new NumberValue(n5 = (double)arrayValue.elements.size());
            }
            case 18: {
                // Removes a run of elements at a start index, inserts the arguments from index 3
                // onward in their place, and returns the removed run as a new array.
                Assert.checkArgument(arrtagValue.length >= 3 ? true : false);
                Assert.checkArgument(arrtagValue[0] instanceof ArrayValue);
                int n7 = (int)Ops.toInteger(arrtagValue[1]);
                // A negative start counts back from the end and is floored at 0; a positive one is
                // capped at the size. Example: size 5 and start -2 give 3.
                int n8 = n7 < 0 ? Math.max(((ArrayValue)arrtagValue[0]).elements.size() + n7, 0) : Math.min(n7, ((ArrayValue)arrtagValue[0]).elements.size());
                // A negative count becomes 0, so nothing is removed and the branch only inserts.
                int n9 = Math.max((int)Ops.toInteger(arrtagValue[2]), 0);
                ArrayList<TagValue> arrayList = ((ArrayValue)arrtagValue[0]).elements;
                // The count is capped at the elements left after start. Example: size 5, start 3,
                // count 10 gives an end of 3 + min(10, 2) = 5.
                int n10 = n8 + Math.min(n9, arrayList.size() - n8);
                // subList is a view, so the removed run is copied before the view is cleared;
                // reversing the two steps would return an empty list.
                ArrayList<TagValue> arrayList2 = new ArrayList<TagValue>(arrayList.subList(n8, n10));
                arrayList.subList(n8, n10).clear();
                ArrayList<TagValue> arrayList3 = new ArrayList<TagValue>();
                int n11 = 3;
                while (n11 < arrtagValue.length) {
                    arrayList3.add(arrtagValue[n11]);
                    ++n11;
                }
                // New elements go in at the start index, after the removal, so they fill the gap
                // left by the removed run.
                arrayList.addAll(n8, arrayList3);
                return new ArrayValue(arrayList2);
            }
            case 17: {
                // Sorts the array in place and returns the same array; an optional second argument
                // supplies the compare function.
                Assert.checkArgument(arrtagValue.length == 1 || arrtagValue.length == 2);
                Assert.checkArgument(arrtagValue[0] instanceof ArrayValue);
                ArrayValue arrayValue = (ArrayValue)arrtagValue[0];
                FunctionValue functionValue;
                if (arrtagValue.length == 2) {
                    Assert.checkArgument(arrtagValue[1] instanceof FunctionValue);
                    functionValue = (FunctionValue)arrtagValue[1];
                } else {
                    Object functionDefault = FunctionValue.DEFAULT;
                    // With no compare function, a FunctionValue wrapping IdentityBuiltin(0) is
                    // passed to ValueComparator instead.
                    functionValue = new FunctionValue(new IdentityBuiltin(0));
                }
                // ValueComparator gets mocHandler so the compare function can be invoked with it
                // during the sort.
                Collections.sort(arrayValue.elements, new ValueComparator(functionValue, mocHandler));
                return (TagValue)arrtagValue[0];
            }
            case 16: {
                Assert.checkArgument(arrtagValue.length == 2);
                Assert.checkArgument(arrtagValue[0] instanceof ArrayValue);
                Assert.checkArgument(arrtagValue[1] instanceof FunctionValue);
                ArrayValue arrayValue = (ArrayValue)arrtagValue[0];
                FunctionValue functionValue = (FunctionValue)arrtagValue[1];
                ArrayList<TagValue> arrayList = arrayValue.elements;
                // The size is read once, so elements the callback adds are never visited; the loop
                // also checks the live size so elements it removes don't cause reads past the end.
                int n12 = arrayList.size();
                boolean bl = false;
                int n13 = 0;
                // Stops as soon as the callback gives a true value; an empty array or one with
                // only holes returns false.
                while (!bl && n13 < n12 && n13 < arrayValue.elements.size()) {
                    // Holes are skipped, so the callback sees only indexes where hasElement is
                    // true; each call gets the element, its index as a NumberValue and the array.
                    if (arrayValue.hasElement(n13)) {
                        Callable2 callable2 = functionValue.callable;
                        TagValue tagValue = (TagValue)arrayList.get(n13);
                        Object numberValue = NumberValue.DEFAULT;
                        Double d = (double)n13;
                        bl = Ops.toBoolean(callable2.invoke(mocHandler, tagValue, new NumberValue(d), arrayValue));
                    }
                    ++n13;
                }
                Object booleanValue = BooleanValue.DEFAULT;
                return new BooleanValue(Boolean.valueOf(bl));
            }
            case 15: {
                int n15;
                // Copies a range of elements into a new array; the source is not changed.
                Assert.checkArgument(arrtagValue.length == 2 || arrtagValue.length == 3);
                Assert.checkArgument(arrtagValue[0] instanceof ArrayValue);
                ArrayValue arrayValue = (ArrayValue)arrtagValue[0];
                int n16 = (int)Ops.toInteger(arrtagValue[1]);
                // The start follows the same rule as opcode 18: negative counts back from the end
                // with a floor of 0, positive is capped at the size.
                int n17 = n16 < 0 ? Math.max(arrayValue.elements.size() + n16, 0) : Math.min(n16, arrayValue.elements.size());
                // The end defaults to the current size when no third argument is given.
                n15 = arrtagValue.length == 3 ? (int)Ops.toInteger(arrtagValue[2]) : arrayValue.elements.size();
                if (n15 < 0) {
                    ArrayList<TagValue> arrayList = arrayValue.elements;
                    n15 = Math.max(arrayList.size() + n15, 0);
                } else {
                    n15 = Math.min(n15, arrayValue.elements.size());
                }
                // The end is raised to at least the start, so subList never gets a reversed range.
                // Example: size 5, start 3, end 1 gives the range 3 to 3, an empty array.
                n15 = Math.max(n17, n15);
                ArrayList<TagValue> arrayList = arrayValue.elements;
                Object arrayDefault = ArrayValue.DEFAULT;
                List<TagValue> list = arrayList.subList(n17, n15);
                // The sublist view is copied so the returned array does not share storage with the
                // source.
                ArrayList<TagValue> arrayList2 = new ArrayList<TagValue>(list);
                return new ArrayValue(arrayList2);
            }
            case 14: {
                Assert.checkArgument(arrtagValue.length == 1);
                Assert.checkArgument(arrtagValue[0] instanceof ArrayValue);
                ArrayList<TagValue> arrayList = ((ArrayValue)arrtagValue[0]).elements;
                // Removes and returns the first element; an empty array returns UNDEFINED rather
                // than throwing.
                return arrayList.isEmpty() == false ? arrayList.remove(0) : Constants.UNDEFINED;
            }
            case 13: {
                Assert.checkArgument(arrtagValue.length == 1);
                Assert.checkArgument(arrtagValue[0] instanceof ArrayValue);
                // Reverses in place and returns the same array object.
                Collections.reverse(((ArrayValue)arrtagValue[0]).elements);
                return arrtagValue[0];
            }
            case 12: {
                TagValue tagValue2;
                int n20;
                // Folds from the last index down to 0, calling the callback with the accumulator,
                // the element, its index and the array; a third argument, when given, is the
                // starting accumulator.
                Assert.checkArgument(arrtagValue.length == 2 || arrtagValue.length == 3);
                Assert.checkArgument(arrtagValue[0] instanceof ArrayValue);
                Assert.checkArgument(arrtagValue[1] instanceof FunctionValue);
                ArrayValue arrayValue = (ArrayValue)arrtagValue[0];
                FunctionValue functionValue = (FunctionValue)arrtagValue[1];
                ArrayList<TagValue> arrayList = arrayValue.elements;
                int n21 = arrayList.size();
                if (arrtagValue.length != 3) {
                    // Without an initial value, the last present element starts the fold.
                    Assert.checkState(n21 > 0);
                    tagValue2 = arrayValue.getElement(n21 - 1);
                    n20 = n21 - 2;
                    int n22 = n21 - 1;
                    // Scans down for the highest index that holds an element; it becomes the
                    // accumulator, and the fold continues from the index below it.
                    while (n22 >= 0) {
                        if (arrayValue.hasElement(n22)) {
                            tagValue2 = arrayValue.getElement(n22);
                            n20 = n22 - 1;
                            break;
                        }
                        --n22;
                    }
                    // Fails when every slot is a hole, since the fold then has no starting value.
                    Assert.checkState(n22 >= 0);
                } else {
                    tagValue2 = arrtagValue[2];
                    // With a starting value, the fold begins at the last index so every present
                    // element is visited.
                    n20 = n21 - 1;
                }
                // Holes are skipped; each callback result becomes the accumulator for the next,
                // lower index.
                while (n20 >= 0) {
                    if (arrayValue.hasElement(n20)) {
                        Callable2 callable2 = functionValue.callable;
                        TagValue tagValue = (TagValue)arrayList.get(n20);
                        Object numberValue = NumberValue.DEFAULT;
                        Double d = (double)n20;
                        tagValue2 = callable2.invoke(mocHandler, tagValue2, tagValue, new NumberValue(d), arrayValue);
                    }
                    --n20;
                }
                return tagValue2;
            }
            case 11: {
                int n23;
                TagValue tagValue3;
                // Folds from index 0 upward, the mirror of opcode 12; the callback receives the
                // accumulator, the element, its index and the array.
                Assert.checkArgument(arrtagValue.length == 2 || arrtagValue.length == 3);
                Assert.checkArgument(arrtagValue[0] instanceof ArrayValue);
                Assert.checkArgument(arrtagValue[1] instanceof FunctionValue);
                ArrayValue arrayValue = (ArrayValue)arrtagValue[0];
                FunctionValue functionValue = (FunctionValue)arrtagValue[1];
                ArrayList<TagValue> arrayList = arrayValue.elements;
                int n24 = arrayList.size();
                if (arrtagValue.length != 3) {
                    // Without an initial value, the first present element starts the fold.
                    Assert.checkState(n24 > 0);
                    tagValue3 = arrayValue.getElement(0);
                    n23 = 1;
                    int n25 = 0;
                    // Finds the lowest index that holds an element; it becomes the accumulator and
                    // the fold starts at the next index.
                    while (n25 < n24) {
                        if (arrayValue.hasElement(n25)) {
                            tagValue3 = arrayValue.getElement(n25);
                            n23 = n25 + 1;
                            break;
                        }
                        ++n25;
                    }
                    // Fails when no index holds an element, the case of an array made only of
                    // holes.
                    Assert.checkState(n25 < n24);
                } else {
                    tagValue3 = arrtagValue[2];
                    n23 = 0;
                }
                int n26 = n23;
                // Bounded by the size at entry and the live size, so the callback can neither
                // extend the fold nor push it past the end.
                while (n26 < n24 && n26 < arrayValue.elements.size()) {
                    if (arrayValue.hasElement(n26)) {
                        Callable2 callable2 = functionValue.callable;
                        TagValue tagValue = (TagValue)arrayList.get(n26);
                        Object numberValue = NumberValue.DEFAULT;
                        Double d = (double)n26;
                        tagValue3 = callable2.invoke(mocHandler, tagValue3, tagValue, new NumberValue(d), arrayValue);
                    }
                    ++n26;
                }
                return tagValue3;
            }
            case 10: {
                // Appends each argument after the array to its end and returns the new length.
                Assert.checkArgument(arrtagValue.length > 0);
                Assert.checkArgument(arrtagValue[0] instanceof ArrayValue);
                ArrayValue arrayValue = (ArrayValue)arrtagValue[0];
                int n28 = arrayValue.elements.size();
                // Grows the array once for all new elements, so each later set() lands inside the
                // list.
                arrayValue.setSize(n28 + arrtagValue.length - 1);
                for (int i = 1; i < arrtagValue.length; i++) {
                    TagValue tagValue = arrtagValue[i];
                    if (n28 < 0) throw new IndexOutOfBoundsException();
                    ArrayList<TagValue> arrayList = arrayValue.elements;
                    // Grows again if the list is shorter than the write index, which keeps set()
                    // in range even if it shrank.
                    if (n28 >= arrayList.size()) {
                        arrayValue.setSize(n28 + 1);
                    }
                    arrayList.set(n28, tagValue);
                    ++n28;
                }
                Object numberValue = NumberValue.DEFAULT;
                // The returned length is the final write index. Example: size 2 with two pushed
                // values returns 4.
                Double d = (double)n28;
                return new NumberValue(d);
            }
            case 9: {
                Assert.checkArgument(arrtagValue.length == 1);
                Assert.checkArgument(arrtagValue[0] instanceof ArrayValue);
                ArrayList<TagValue> arrayList = ((ArrayValue)arrtagValue[0]).elements;
                // Removes and returns the last element; UNDEFINED on an empty array.
                return arrayList.isEmpty() == false ? (TagValue)arrayList.remove(arrayList.size() - 1) : Constants.UNDEFINED;
            }
            case 8: {
                Assert.checkArgument(arrtagValue.length == 2);
                Assert.checkArgument(arrtagValue[0] instanceof ArrayValue);
                Assert.checkArgument(arrtagValue[1] instanceof FunctionValue);
                ArrayValue arrayValue = (ArrayValue)arrtagValue[0];
                FunctionValue functionValue = (FunctionValue)arrtagValue[1];
                ArrayList<TagValue> arrayList = arrayValue.elements;
                // Builds a new array of callback results, one slot per visited index; the size is
                // fixed at entry as in opcode 16.
                int n29 = arrayList.size();
                ArrayList<TagValue> arrayList2 = new ArrayList<TagValue>();
                int n30 = 0;
                while (n30 < n29 && n30 < arrayValue.elements.size()) {
                    // A hole stays a Java null in the result, so the output keeps the source's
                    // length and holes.
                    TagValue tagValue = null;
                    if (arrayValue.hasElement(n30)) {
                        Callable2 callable3 = functionValue.callable;
                        TagValue tagValue4 = (TagValue)arrayList.get(n30);
                        Object numberValue = NumberValue.DEFAULT;
                        Double d = (double)n30;
                        tagValue = callable3.invoke(mocHandler, tagValue4, new NumberValue(d), arrayValue);
                        // A callback result of null or UNDEFINED fails this check, so every
                        // present slot of the output holds a real value.
                        Assert.checkState(Ops.isNullOrUndefined(tagValue) == false);
                    }
                    arrayList2.add(tagValue);
                    ++n30;
                }
                return new ArrayValue(arrayList2);
            }
            case 7: {
                // Searches backward for the last element strictly equal to argument 1 and returns
                // its index, or -1 if none is found.
                Assert.checkArgument(arrtagValue.length > 0 && arrtagValue.length <= 3);
                Assert.checkArgument(arrtagValue[0] instanceof ArrayValue);
                ArrayValue arrayValue = (ArrayValue)arrtagValue[0];
                // With no value to search for, the search is for UNDEFINED.
                TagValue tagValue = arrtagValue.length >= 2 ? arrtagValue[1] : Constants.UNDEFINED;
                ArrayList<TagValue> arrayList = arrayValue.elements;
                int n31 = arrayList.size() - 1;
                if (arrtagValue.length == 3) {
                    int n32 = (int)Ops.toInteger(arrtagValue[2]);
                    // A negative start counts back from the end. Example: size 5 and -2 give index
                    // 3. A positive one is capped at the last index, and a negative one past the
                    // size gives a start below 0, so the loop does not run and -1 is returned.
                    n31 = n32 < 0 ? arrayList.size() - Math.abs(n32) : Math.min(n32, n31);
                }
                int n33 = n31;
                while (n33 >= 0) {
                    // Holes are skipped, so a hole never matches, even when searching for
                    // UNDEFINED.
                    if (arrayValue.hasElement(n33)) {
                        if (Ops.strictEquals(tagValue, (TagValue)arrayList.get(n33))) {
                            n2 = n33;
                            break;
                        }
                    }
                    --n33;
                }
                Object numberValue = NumberValue.DEFAULT;
                double d = n2;
                return new NumberValue(d);
            }
            case 6: {
                int n34 = arrtagValue.length;
                // Joins the elements' string forms with a separator, by default a comma when no
                // second argument is given or it is UNDEFINED.
                boolean bl = n34 == 1 || n34 == 2;
                Assert.checkArgument(bl);
                Assert.checkArgument(arrtagValue[0] instanceof ArrayValue);
                ArrayList<TagValue> arrayList = ((ArrayValue)arrtagValue[0]).elements;
                TagValue tagValue = n34 >= 2 ? arrtagValue[1] : Constants.UNDEFINED;
                String string = tagValue == Constants.UNDEFINED ? "," : Ops.asString(tagValue);
                ArrayList<String> arrayList2 = new ArrayList<String>();
                int n35 = arrayList.size();
                while (n3 < n35) {
                    String string2;
                    TagValue tagValue2 = arrayList.get(n3);
                    // NULL and UNDEFINED elements become empty strings, so [a, NULL, b] joins to
                    // "a,,b".
                    if (tagValue2 != Constants.NULL && tagValue2 != Constants.UNDEFINED) {
                        string2 = Ops.asString(tagValue2);
                        arrayList2.add(string2);
                    } else {
                        arrayList2.add("");
                    }
                    ++n3;
                }
                Object stringValue = StringValue.DEFAULT;
                // An empty array gives an empty string.
                String joined = TextUtils.join(string, arrayList2);
                return new StringValue(joined);
            }
            case 5: {
                int n36 = arrtagValue.length;
                // Searches forward for the first element strictly equal to argument 1 and returns
                // its index, or -1.
                Assert.checkArgument(n36 > 0 && n36 <= 3);
                Assert.checkArgument(arrtagValue[0] instanceof ArrayValue);
                ArrayValue arrayValue = (ArrayValue)arrtagValue[0];
                TagValue tagValue = n36 >= 2 ? arrtagValue[1] : Constants.UNDEFINED;
                TagValue tagValue3 = n36 >= 3 ? arrtagValue[2] : Constants.UNDEFINED;
                ArrayList<TagValue> arrayList = arrayValue.elements;
                int n37 = arrayList.size();
                // The start defaults to 0, the initial value of n3, when no third argument is
                // given or it is UNDEFINED.
                if (tagValue3 != Constants.UNDEFINED) {
                    n3 = (int)Ops.toInteger(tagValue3);
                    if (n3 < 0) {
                        // A negative start counts back from the end and is floored at 0. Example:
                        // size 5 and -2 give 3, and -9 gives 0. A start at or past the size skips
                        // the loop and returns -1.
                        n3 = Math.max(n37 - Math.abs(n3), 0);
                    }
                }
                while (n3 < n37) {
                    if (arrayValue.hasElement(n3)) {
                        if (Ops.strictEquals(tagValue, (TagValue)arrayList.get(n3))) {
                            n2 = n3;
                            break;
                        }
                    }
                    ++n3;
                }
                Object numberValue = NumberValue.DEFAULT;
                double d = n2;
                return new NumberValue(d);
            }
            case 4: {
                // Calls the callback on each present element in index order and discards the
                // results; it always returns UNDEFINED.
                Assert.checkArgument(arrtagValue.length == 2 ? true : false);
                Assert.checkArgument(arrtagValue[0] instanceof ArrayValue);
                Assert.checkArgument(arrtagValue[1] instanceof FunctionValue);
                ArrayValue arrayValue = (ArrayValue)arrtagValue[0];
                FunctionValue functionValue = (FunctionValue)arrtagValue[1];
                ArrayList<TagValue> arrayList = arrayValue.elements;
                int n38 = arrayList.size();
                int n39 = 0;
                // Same bounds as the other callback loops: the size at entry, cut short by the
                // live size if the callback shrinks the array.
                while (n39 < n38 && n39 < arrayValue.elements.size()) {
                    if (arrayValue.hasElement(n39)) {
                        Callable2 callable4 = functionValue.callable;
                        TagValue tagValue = (TagValue)arrayList.get(n39);
                        Object numberValue = NumberValue.DEFAULT;
                        Double d = (double)n39;
                        callable4.invoke(mocHandler, tagValue, new NumberValue(d), arrayValue);
                    }
                    ++n39;
                }
                return Constants.UNDEFINED;
            }
            case 3: {
                // Keeps the elements for which the callback gives a true value, in order, in a new
                // array; holes are dropped.
                Assert.checkArgument(arrtagValue.length == 2);
                Assert.checkArgument(arrtagValue[0] instanceof ArrayValue);
                Assert.checkArgument(arrtagValue[1] instanceof FunctionValue);
                ArrayValue arrayValue = (ArrayValue)arrtagValue[0];
                FunctionValue functionValue = (FunctionValue)arrtagValue[1];
                ArrayList<TagValue> arrayList = arrayValue.elements;
                int n40 = arrayList.size();
                ArrayList<TagValue> arrayList2 = new ArrayList<TagValue>();
                int n41 = 0;
                while (n41 < n40 && n41 < arrayValue.elements.size()) {
                    if (arrayValue.hasElement(n41)) {
                        Callable2 callable5 = functionValue.callable;
                        TagValue tagValue = (TagValue)arrayList.get(n41);
                        Object numberValue = NumberValue.DEFAULT;
                        Double d = (double)n41;
                        if (Ops.toBoolean(callable5.invoke(mocHandler, tagValue, new NumberValue(d), arrayValue))) {
                            // The element is read again after the callback, so if the callback
                            // replaced this slot, the new value is the one kept.
                            arrayList2.add((TagValue)arrayList.get(n41));
                        }
                    }
                    ++n41;
                }
                return new ArrayValue(arrayList2);
            }
            case 2: {
                // Returns true only if the callback gives a true value for every present element;
                // it stops at the first false one.
                Assert.checkArgument(arrtagValue.length == 2);
                Assert.checkArgument(arrtagValue[0] instanceof ArrayValue);
                Assert.checkArgument(arrtagValue[1] instanceof FunctionValue);
                ArrayValue arrayValue = (ArrayValue)arrtagValue[0];
                FunctionValue functionValue = (FunctionValue)arrtagValue[1];
                ArrayList<TagValue> arrayList = arrayValue.elements;
                int n42 = arrayList.size();
                // Starts as true, so an empty array or one with only holes gives true.
                boolean bl = true;
                int n43 = 0;
                while (bl && n43 < n42 && n43 < arrayValue.elements.size()) {
                    if (arrayValue.hasElement(n43)) {
                        Callable2 callable6 = functionValue.callable;
                        TagValue tagValue = (TagValue)arrayList.get(n43);
                        Object numberValue = NumberValue.DEFAULT;
                        Double d = (double)n43;
                        bl = Ops.toBoolean(callable6.invoke(mocHandler, tagValue, new NumberValue(d), arrayValue));
                    }
                    ++n43;
                }
                Object booleanValue = BooleanValue.DEFAULT;
                return new BooleanValue(Boolean.valueOf(bl));
            }
            case 1: {
                // Builds a new array from the first array's elements followed by each later
                // argument; no argument is changed.
                Assert.checkArgument(arrtagValue.length > 0);
                Assert.checkArgument(arrtagValue[0] instanceof ArrayValue);
                ArrayValue arrayValue = (ArrayValue)arrtagValue[0];
                ArrayList<TagValue> arrayList = new ArrayList<TagValue>();
                for (TagValue tagValue : arrayValue.elements) {
                    arrayList.add(tagValue);
                }
                int n44 = n4;
                while (n44 < arrtagValue.length) {
                    TagValue tagValue = arrtagValue[n44];
                    // Array arguments are flattened one level and other values are added as they
                    // are. Example: [1] with arguments 2 and [3, 4] gives [1, 2, 3, 4].
                    if (tagValue instanceof ArrayValue) {
                        for (TagValue tagValue5 : ((ArrayValue)tagValue).elements) {
                            arrayList.add(tagValue5);
                        }
                    } else {
                        arrayList.add(tagValue);
                    }
                    ++n44;
                }
                return new ArrayValue(arrayList);
            }
            case 0: {
                // Tells whether argument 0 has the property named by argument 1; neither may be
                // NULL or UNDEFINED.
                Assert.checkArgument(arrtagValue.length == 2);
                TagValue tagValue = arrtagValue[0];
                TagValue tagValue6 = arrtagValue[1];
                Assert.checkArgument(!Ops.isNullOrUndefined(tagValue));
                Assert.checkArgument(Ops.isNullOrUndefined(tagValue6) == false ? true : false);
                String string = Ops.asString(tagValue6);
                if (tagValue instanceof ArrayValue) {
                    // Arrays and strings always report having "length".
                    if ("length".equals(string)) {
                        Object booleanValue = BooleanValue.DEFAULT;
                        return new BooleanValue(Boolean.TRUE);
                    }
                    double d = Ops.toNumber(tagValue6);
                    // Only whole numbers can be index keys; NaN fails this test, since NaN never
                    // equals itself.
                    if (d == Math.floor(d)) {
                        int n27 = (int)d;
                        // The key must be the exact decimal form of the index, so "1" counts but
                        // "01" or "1.0" do not. Example: "01" converts to 1, but Integer.toString
                        // gives "1", so the index test fails.
                        boolean bl = string.equals(Integer.toString(n27)) && n27 >= 0 && n27 < ((ArrayValue)tagValue).elements.size();
                        if (bl) {
                            Object booleanValue = BooleanValue.DEFAULT;
                            return new BooleanValue(Boolean.TRUE);
                        }
                    }
                } else if (tagValue instanceof StringValue) {
                    if ("length".equals(string)) {
                        Object booleanValue = BooleanValue.DEFAULT;
                        return new BooleanValue(Boolean.TRUE);
                    }
                    double d = Ops.toNumber(tagValue6);
                    if (d == Math.floor(d)) {
                        int n27 = (int)d;
                        boolean bl = string.equals(Integer.toString(n27)) && n27 >= 0 && n27 < ((StringValue)tagValue).value.length();
                        if (bl) {
                            Object booleanValue = BooleanValue.DEFAULT;
                            return new BooleanValue(Boolean.TRUE);
                        }
                    }
                    // A string with no matching key returns false at once, without looking at its
                    // properties map.
                    Object booleanValue = BooleanValue.DEFAULT;
                    return new BooleanValue(Boolean.FALSE);
                }
                Object booleanValue = BooleanValue.DEFAULT;
                // Arrays that failed the checks above and all other values are looked up by key in
                // their properties map; a null map gives false.
                HashMap hashMap = tagValue.properties;
                if (hashMap != null && hashMap.containsKey(string)) {
                    n3 = 1;
                }
                return new BooleanValue(Boolean.valueOf(n3 != 0));
            }
        }
    }

}
