/*
 * Runs one built-in operation of a small script interpreter, chosen by the integer opcode fixed at
 * construction. Each invoke call switches on that opcode, checks argument counts and types with
 * Assert, and returns a TagValue. Control-flow branches (block, if, for..in, switch, exit) run
 * nested statement lists through Ops. They pass Constants signals such as BREAK, RETURN or exit
 * values back to their caller, and the loop or switch that owns a BREAK consumes it. The other
 * branches build arrays and maps, read and store elements and properties, do arithmetic with
 * explicit NaN and infinity rules, and provide string methods.
 */
package app.worker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import h.InputTextHelper;
import app.dispatch4.ActionHandler;
import app.checks.Assert;

/**
 * Holds no state besides the opcode; all per-call data comes from invoke's arguments and the
 * handler.
 */
public final class BuiltinFunction extends AbstractFunction {
	/**
	 * Selects the branch in invoke: values 0 to 28 have their own case, and any other value runs
	 * the substring branch under default.
	 */
	public final int opcode;

	public BuiltinFunction(int opcode) {
		this.opcode = opcode;
	}

	@Override
	public final TagValue invoke(ActionHandler handler, TagValue... args) {
		// Declared once above the switch because all cases share one scope, so several branches
		// reuse these names instead of redeclaring them.
		double first;
		double second;

		ArrayList<TagValue> dataList;

		MapValue map;

		int index;
		int substringIndex;
		int modHelper;

		TagValue iterator;

		switch (opcode) {
		// Needs exactly two arguments and yields the first; the second is discarded.
		case 0:
			Assert.checkArgument(args.length == 2);
			return args[0];
		// Yields its single argument unchanged.
		case 1:
			Assert.checkArgument(args.length == 1);
			return args[0];
		case 2: // TypeOf
			Assert.checkArgument(args.length == 1);
			// References and control signals are rejected first, so only plain values are
			// classified; any value matching none of the listed classes reports "object".
			Assert.checkArgument(!(args[0] instanceof Reference2));
			Assert.checkArgument(!Ops.isControlSignal(args[0]));
			final TagValue value = args[0];
			String typeString;
			if (value == Constants.UNDEFINED)
				typeString = "undefined";
			else if (value instanceof BooleanValue)
				typeString = "boolean";
			else if (value instanceof NumberValue)
				typeString = "number";
			else if (value instanceof StringValue)
				typeString = "string";
			else if (value instanceof FunctionValue)
				typeString = "function";
			else
				typeString = "object";
			return new StringValue(typeString);
		case 3: // Apply
			Assert.checkArgument(args.length == 3);
			Assert.checkArgument(args[1] instanceof StringValue);
			Assert.checkArgument(args[2] instanceof ArrayValue);
			final TagValue obj = args[0];
			final String prop = ((StringValue) args[1]).value;
			final ArrayList<TagValue> argv = ((ArrayValue) args[2]).elements;
			// An own property takes priority over a method. A property function gets argv
			// unchanged, while a method found by hasMethod gets the object prepended as its first
			// argument. Example: Apply(obj, "f", [1, 2]) calls a property function with (1, 2) but
			// a method with (obj, 1, 2).
			if (obj.properties != null && obj.properties.containsKey(prop)) {
				final TagValue val2 = obj.getProperty(prop);
				if (!(val2 instanceof FunctionValue))
					throw new IllegalArgumentException("Apply TypeError: " + prop + " is not a function");
				return ((FunctionValue) val2).callable.call(handler, argv.toArray(new TagValue[argv.size()]));
			} else if (obj.hasMethod(prop)) {
				final Callable2 func = obj.getMethod(prop);
				argv.add(0, obj);
				return func.call(handler, argv.toArray(new TagValue[argv.size()]));
			}
			throw new IllegalArgumentException("Apply TypeError: object has no " + prop + " property");
		case 4: // Assign
			Assert.checkArgument(args.length == 2);
			Assert.checkArgument(args[0] instanceof StringValue);
			final String name = ((StringValue) args[0]).value;
			// Only names the handler already knows can be assigned. The assigned value is also the
			// result, so an assignment can serve as an expression.
			if (!handler.containsSymbol(name))
				throw new IllegalStateException("Attempting to assign to undefined variable " + name);
			handler.updateMacro(name, args[1]);
			return args[1];
		case 5: // Block
			Assert.checkArgument(args.length == 1);
			Assert.checkArgument(args[0] instanceof ArrayValue);
			for (final TagValue stmt : ((ArrayValue) args[0]).elements) {
				final TagValue result = Ops.evaluate(handler, stmt);
				// Statements run in order, and other results are discarded. The first BREAK,
				// RETURN or exit signal stops the block and is passed up unchanged, so the
				// enclosing loop or function can act on it.
				if (result instanceof Constants && (result == Constants.BREAK || result == Constants.RETURN || ((Constants) result).isExit))
					return result;
			}
			return Constants.UNDEFINED;
		case 6: // ArrayLiteral
			dataList = new ArrayList<>();
			for (int j = 0; j < args.length; j++) {
				final TagValue val2 = args[j];
				// Signal constants may not become elements; among Constants only UNDEFINED and
				// NULL are allowed.
				Assert.checkArgument(!(val2 instanceof Constants) || val2 == Constants.UNDEFINED || val2 == Constants.NULL);
				dataList.add(val2);
			}
			return new ArrayValue(dataList);
		case 7: // ObjectMappings
			final HashMap<String, TagValue> entries = new HashMap<>();
			// Arguments are read as alternating key and value pairs, and a repeated key keeps its
			// last value. The bound args.length - 1 drops an unpaired last argument. Example: five
			// arguments give two entries, and args[4] is ignored.
			for (index = 0; index < (args.length - 1); index += 2) {
				final String key = Ops.asString(args[index]);
				final TagValue val2 = args[index + 1];
				if (val2 instanceof Constants && val2 != Constants.NULL && val2 != Constants.UNDEFINED)
					throw new IllegalStateException("Illegal InternalType found in CreateObject.");
				entries.put(key, val2);
			}
			return new MapValue(entries);
		case 8: // Seq
			Assert.checkArgument(args.length > 0);
			// Yields the last of the evaluated arguments; the earlier ones matter only for their
			// side effects.
			return args[args.length - 1];
		case 9: // For..in loop
			Assert.checkArgument(args.length == 3);
			Assert.checkArgument(args[0] instanceof StringValue);
			final String varName = ((StringValue) args[0]).value;
			// The loop variable must already exist, since each iteration writes it through
			// updateMacro rather than declaring it.
			Assert.checkArgument(handler.containsSymbol(varName));
			iterator = args[1];
			Assert.checkNotNull(iterator);
			final TagValue data2 = args[2];
			Assert.checkArgument(data2 instanceof ArrayValue);
			final ArrayList<TagValue> data = ((ArrayValue) data2).elements;
			for (Iterator<TagValue> it = iterator.createIterator(); it.hasNext();) {
				handler.updateMacro(varName, it.next());
				// BREAK ends only this loop, which then yields UNDEFINED. A result with isExit set
				// is passed up, and any other result lets iteration continue.
				final Constants bodyValue = Ops.executeStatements(handler, data);
				if (bodyValue == Constants.BREAK)
					break;
				else if (bodyValue.isExit)
					return bodyValue;
			}
			return Constants.UNDEFINED;
		case 10: // Element
			Assert.checkArgument(args.length == 2);
			final TagValue obj2 = args[0];
			// Only strings and non-primitive values can be indexed. "length" is answered directly
			// for arrays and strings before any numeric handling.
			Assert.checkArgument(obj2 instanceof StringValue || !Ops.isPrimitive(obj2));
			Assert.checkArgument(!Ops.isControlSignal(obj2));
			final TagValue key2 = args[1];
			Assert.checkArgument(!Ops.isControlSignal(key2));
			final String key = Ops.asString(key2);
			if (obj2 instanceof ArrayValue) {
				final ArrayValue arr = (ArrayValue) obj2;
				if ("length".equals(key))
					return new NumberValue((double) arr.elements.size());
				final double keyNum = Ops.toNumber(key2);
				// A key reads an array slot only if it is a whole number whose integer text equals
				// the key text. A key whose number is 2 but whose text is "02" fails that check
				// and is looked up as a property. An UNDEFINED slot also falls through, so a
				// property stored under that name can still be found.
				if (keyNum == Math.floor(keyNum)) {
					final int lookupIndex = (int) keyNum;
					if (key.equals(Integer.toString(lookupIndex))) {
						final TagValue element = arr.getElement(lookupIndex);
						if (element != Constants.UNDEFINED)
							return element;
					}
				}
				return obj2.getProperty(key);
			} else if (obj2 instanceof StringValue) {
				final String str = ((StringValue) obj2).value;
				if ("length".equals(key))
					return new NumberValue((double) str.length());
				final double keyNum = Ops.toNumber(key2);
				if (keyNum == Math.floor(keyNum)) {
					final int lookupIndex = (int) keyNum;
					// Out-of-range or non-canonical keys give UNDEFINED; strings expose no other
					// properties here.
					if (key.equals(Integer.toString(lookupIndex)) && lookupIndex >= 0 && lookupIndex < str.length())
						return new StringValue(String.valueOf(str.charAt(lookupIndex)));
				}
				return Constants.UNDEFINED;
			} else
				return obj2.getProperty(key);
		case 11: // If
			Assert.checkArgument(args.length == 2 || args.length == 3);
			Assert.checkArgument(args[1] instanceof ArrayValue);
			if (args.length == 3)
				Assert.checkArgument(args[2] instanceof ArrayValue);
			dataList = new ArrayList<>();
			// A true condition selects the then list; otherwise the else list runs if present, or
			// else the empty list. Only control signals are passed up, and an ordinary result
			// becomes UNDEFINED.
			if (Ops.toBoolean(args[0])) {
				dataList = ((ArrayValue) args[1]).elements;
			} else if (args.length > 2) {
				dataList = ((ArrayValue) args[2]).elements;
			}
			final TagValue result2 = Ops.executeStatements(handler, dataList);
			if (Ops.isControlSignal(result2))
				return result2;
			return Constants.UNDEFINED;
		case 12: // Exit
			Assert.checkArgument(args.length <= 1);
			TagValue exitValue = Constants.UNDEFINED;
			if (args.length > 0)
				exitValue = args[0];
			// Wraps the optional exit value, UNDEFINED when omitted, in a new Constants signal
			// object.
			return new Constants(exitValue);
		case 13: // Store
			Assert.checkArgument(args.length == 3);
			final TagValue primaryObj = args[0];
			final TagValue propKey = args[1];
			final TagValue newVal = args[2];
			Assert.checkArgument(primaryObj != Constants.NULL);
			Assert.checkArgument(primaryObj != Constants.UNDEFINED);
			Assert.checkArgument(!Ops.isControlSignal(primaryObj));
			Assert.checkArgument(!Ops.isControlSignal(propKey));
			Assert.checkArgument(!Ops.isControlSignal(newVal));
			// Stores into primitives are ignored but still return newVal; read-only maps likewise
			// ignore the write.
			if (!Ops.isPrimitive(primaryObj)) {
				final String actualKey = Ops.asString(propKey);
				if (primaryObj instanceof MapValue) {
					map = (MapValue) primaryObj;
					if (!map.readOnly)
						map.setProperty(actualKey, newVal);
				} else if (primaryObj instanceof ArrayValue) {
					final ArrayValue arr = (ArrayValue) primaryObj;
					// Writing "length" resizes the array through setLength; the value must be a
					// finite whole number.
					if ("length".equals(actualKey)) {
						final double len = Ops.toNumber(newVal);
						Assert.checkArgument(!Double.isInfinite(len) && len == Math.floor(len));
						arr.setLength((int) len);
						return newVal;
					}
					final double keyNum = Ops.toNumber(propKey);
					// An index key must be finite, non-negative and in canonical integer form.
					// Writing past the end first grows the array to index + 1 so that set has a
					// slot. Example: storing at 5 in a 3-element array sets the length to 6, then
					// fills slot 5.
					if (!Double.isInfinite(keyNum) && keyNum >= 0 && actualKey.equals(Integer.toString((int) keyNum))) {
						final int permLen = (int) keyNum;
						if (permLen < 0)
							throw new IndexOutOfBoundsException();
						if (permLen >= arr.elements.size())
							arr.setLength(permLen + 1);
						arr.elements.set(permLen, newVal);
						return newVal;
					} else
						primaryObj.setProperty(actualKey, newVal);
				} else
					primaryObj.setProperty(actualKey, newVal);
			}
			return newVal;
		case 14: // Switch
			Assert.checkArgument(args.length == 3);
			Assert.checkArgument(args[1] instanceof ArrayValue);
			Assert.checkArgument(args[2] instanceof ArrayValue);
			final TagValue switchValue = args[0];
			final ArrayList<TagValue> cases = ((ArrayValue) args[1]).elements;
			final ArrayList<TagValue> bodies = ((ArrayValue) args[2]).elements;
			boolean success = false;
			// bodies may hold one entry more than cases, and that extra last entry acts as the
			// default body.
			Assert.checkArgument(bodies.size() <= cases.size() + 1);
			for (index = 0; index < cases.size(); index++) {
				// Once a case matches, success stays true and every later body runs without its
				// case expression being evaluated, which gives fall-through. Example: with cases
				// 1, 2, 3 and value 2, the first two case expressions are evaluated, then the
				// second and third bodies run. BREAK ends the switch with UNDEFINED, while RETURN
				// and exit signals are passed up.
				if (success || Ops.valuesEqual(switchValue, Ops.evaluate(handler, cases.get(index)))) {
					final TagValue statement = Ops.evaluate(handler, bodies.get(index));
					success = true;
					if (statement instanceof Constants) {
						if (statement == Constants.RETURN)
							return statement;
						else if (((Constants) statement).isExit)
							return statement;
						else if (statement == Constants.BREAK)
							return Constants.UNDEFINED;
					} else {
						success = true;
					}
				}
			}
			// The default body runs whenever it exists, whether no case matched or fall-through
			// reached the end. Only RETURN and exit signals from it are passed up.
			if (cases.size() < bodies.size()) {
				final TagValue statement = Ops.evaluate(handler, bodies.get(bodies.size() - 1));
				if (statement instanceof Constants && (statement == Constants.RETURN || ((Constants) statement).isExit))
					return statement;
			}
			return Constants.UNDEFINED;
		case 15: // Add
			Assert.checkArgument(args.length == 2);
			final TagValue val3 = args[0];
			final TagValue val4 = args[1];
			// Signal constants other than UNDEFINED and NULL are rejected. Maps, arrays and
			// functions are first turned into their string form, so adding any of them
			// concatenates. Otherwise the sum is a string if either side is a string, and numeric
			// addition if neither is.
			if (val3 instanceof Constants && val3 != Constants.UNDEFINED && val3 != Constants.NULL || val4 instanceof Constants && val4 != Constants.UNDEFINED && val4 != Constants.NULL)
				throw new IllegalArgumentException("Illegal InternalType passed to Add.");
			TagValue val1 = val3;
			TagValue val2 = val4;
			if (val1 instanceof MapValue || val1 instanceof ArrayValue || val1 instanceof FunctionValue)
				val1 = new StringValue(Ops.asString(val1));
			if (val2 instanceof MapValue || val2 instanceof ArrayValue || val2 instanceof FunctionValue)
				val2 = new StringValue(Ops.asString(val2));
			if (val1 instanceof StringValue || val2 instanceof StringValue)
				return new StringValue(Ops.asString(val1) + Ops.asString(val2));
			else
				return new NumberValue(Ops.numericAdd(val1, val2));
		case 16: // Divide
			Assert.checkArgument(args.length == 2);
			first = Ops.toNumber(args[0]);
			second = Ops.toNumber(args[1]);
			// NaN in either operand, or infinity divided by infinity, gives NaN. An infinite
			// dividend over a finite divisor gives an infinity signed by the XOR of the operand
			// signs, and a finite dividend over infinity gives 0. Zero over zero gives NaN, a
			// nonzero value over zero gives a signed infinity, and the plain division handles
			// everything left.
			if (Double.isNaN(first) || Double.isNaN(second))
				return new NumberValue(Double.NaN);
			else if (Double.isInfinite(first) && Double.isInfinite(second))
				return new NumberValue(Double.NaN);
			else {
				// Double.compare ranks -0.0 below 0.0, so 6 divided by -0.0 marks the divisor
				// negative and yields negative infinity.
				final boolean firstIsNegative = Double.compare(first, 0.0) < 0;
				final boolean secondIsNegative = Double.compare(second, 0.0) < 0;
				final boolean sign = firstIsNegative ^ secondIsNegative;
				if (Double.isInfinite(first) && !Double.isInfinite(second))
					return new NumberValue(sign ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
				else if (!Double.isInfinite(first) && Double.isInfinite(second))
					return new NumberValue(0.0);
				else if (first == 0.0)
					return second == 0.0 ? new NumberValue(Double.NaN) : new NumberValue(0.0);
				else if (!Double.isInfinite(first) && first != 0.0 && second == 0.0) {
					return new NumberValue(sign ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
				} else
					return new NumberValue(first / second);
			}
		case 17: // Mod
			Assert.checkArgument(args.length == 2);
			first = Ops.toNumber(args[0]);
			second = Ops.toNumber(args[1]);
			// An infinite dividend or a zero divisor gives NaN. A finite dividend with an infinite
			// divisor, or a zero dividend, is returned unchanged. Otherwise Java's % keeps the
			// dividend's sign, so -7 mod 3 gives -1.
			if (Double.isNaN(first) || Double.isNaN(second))
				return new NumberValue(Double.NaN);
			else if (Double.isInfinite(first) || second == 0.0)
				return new NumberValue(Double.NaN);
			else if (!Double.isInfinite(first) && Double.isInfinite(second))
				return new NumberValue(first);
			else if (first == 0.0 && second != 0.0 && !Double.isInfinite(second))
				return new NumberValue(first);
			else
				return new NumberValue(first % second);
		case 18: // Multiply
			Assert.checkArgument(args.length == 2);
			first = Ops.toNumber(args[0]);
			second = Ops.toNumber(args[1]);
			// Infinity times zero gives NaN. Any other product involving an infinity is an
			// infinity whose sign is the XOR of the operand signs, again counting -0.0 as
			// negative.
			if (Double.isNaN(first) || Double.isNaN(second))
				return new NumberValue(Double.NaN);
			else if (Double.isInfinite(first) && second == 0 || first == 0 && Double.isInfinite(second))
				return new NumberValue(Double.NaN);
			else if (Double.isInfinite(first) || Double.isInfinite(second)) {
				// check for cases of +/- infinity
				final boolean sign = Double.compare(first, 0.0) < 0 ^ Double.compare(second, 0.0) < 0;
				return new NumberValue(sign ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
			} else
				return new NumberValue(first * second);
		case 19: // Subtract
			Assert.checkArgument(args.length == 2);
			// Computed as the first argument plus the negated second. The second argument is
			// converted to a number first, so only the first goes through numericAdd's own
			// conversion.
			return new NumberValue(Ops.numericAdd(args[0], new NumberValue(-Ops.toNumber(args[1]))));
		case 20: // CharAt
			Assert.checkArgument(args.length == 1 || args.length == 2);
			Assert.checkArgument(args[0] instanceof StringValue);
			final String charAtString = ((StringValue) args[0]).value;
			// The index defaults to 0; an index outside the string gives the empty string instead
			// of throwing.
			int charAtIndex = 0;
			if (args.length == 2)
				charAtIndex = (int) Ops.toInteger(args[1]);
			if (charAtIndex < 0 || charAtIndex >= charAtString.length()) {
				return new StringValue("");
			} else
				return new StringValue(String.valueOf(charAtString.charAt(charAtIndex)));
		case 21: // Concat
			Assert.checkArgument(args.length > 0);
			Assert.checkArgument(args[0] instanceof StringValue);
			final String concatString = ((StringValue) args[0]).value;
			final StringBuilder builder = new StringBuilder(concatString);
			// Later arguments of any type are appended in their string form onto the first string.
			for (int i = 1; i < args.length; i++) {
				builder.append(Ops.asString(args[i]));
			}
			return new StringValue(builder.toString());
		case 22: // IndexOf
			Assert.checkArgument(args.length == 2 || args.length == 3);
			Assert.checkArgument(args[0] instanceof StringValue);
			final String indexOfString = ((StringValue) args[0]).value;
			final String searchStr = Ops.asString(args[1]);
			double indexOfStart;
			if (args.length < 3)
				indexOfStart = 0;
			else
				indexOfStart = Ops.toInteger(args[2]);
			// The start is clamped to 0 through the string length, so a negative start searches
			// from the beginning.
			indexOfStart = Math.max(indexOfStart, 0);
			indexOfStart = Math.min(indexOfStart, indexOfString.length());
			return new NumberValue((double) indexOfString.indexOf(searchStr, (int) indexOfStart));
		case 23: // LastIndexOf
			Assert.checkArgument(args.length == 2 || args.length == 3);
			Assert.checkArgument(args[0] instanceof StringValue);
			final String lastIndexOfString = ((StringValue) args[0]).value;
			final String lastIndexOfStr = Ops.asString(args[1]);
			double lastIndexOfStart;
			// A missing or NaN start means searching from the end; that infinity is clamped to the
			// length before the int cast. Example: "abcabc" searched for "b" gives 4 with no
			// start, and 1 with start 3.
			if (args.length != 3 || Double.isNaN(Ops.toNumber(args[2])))
				lastIndexOfStart = Double.POSITIVE_INFINITY;
			else
				lastIndexOfStart = Ops.toInteger(args[2]);
			lastIndexOfStart = Math.max(lastIndexOfStart, 0);
			lastIndexOfStart = Math.min(lastIndexOfStart, lastIndexOfString.length());
			return new NumberValue(
					(double) lastIndexOfString.lastIndexOf(lastIndexOfStr, (int) lastIndexOfStart));
		case 24: // Match
			Assert.checkArgument(args.length == 1 || args.length == 2);
			Assert.checkArgument(args[0] instanceof StringValue);
			final String testString = ((StringValue) args[0]).value;
			String regexTest = "";
			if (args.length >= 2)
				regexTest = Ops.asString(args[1]);
			// With no pattern argument the empty regex is used, which matches the empty text at
			// position 0. Only the first match's whole text is returned, in a one-element array;
			// capture groups are not included, and no match gives NULL.
			final Matcher matcher = Pattern.compile(regexTest).matcher(testString);
			if (!matcher.find())
				return Constants.NULL;
			final ArrayList<TagValue> matchResults = new ArrayList<>();
			matchResults.add(new StringValue(matcher.group()));
			return new ArrayValue(matchResults);
		case 25: // Replace
			int replParamSize = args.length;
			Assert.checkArgument(replParamSize > 0 && replParamSize <= 3);
			Assert.checkArgument(args[0] instanceof StringValue);
			final String replTarget = ((StringValue) args[0]).value;
			// With only the target string, it is returned as is. The search text is literal, not a
			// regex, and only its first occurrence is replaced.
			if (replParamSize == 1)
				return new StringValue(replTarget);
			final String originalString = Ops.asString(args[1]);
			TagValue replacement;
			if (replParamSize >= 3)
				replacement = args[2];
			else
				replacement = Constants.UNDEFINED;
			substringIndex = replTarget.indexOf(originalString);
			if (substringIndex == -1)
				return new StringValue(replTarget);
			// A function replacement is called once with the matched text, its index and the whole
			// target, and its result becomes the replacement. A missing replacement is used in the
			// string form of UNDEFINED.
			if (replacement instanceof FunctionValue) {
				replacement = ((FunctionValue) replacement).callable.call(handler,
						new StringValue(originalString),
						new NumberValue((double) substringIndex), new StringValue(replTarget));
			}
			final String replaceStr = Ops.asString(replacement);
			// Example: target "aXbX", search "X", replacement "-": the index is 1, so the parts
			// are "a", "-" and "bX".
			return new StringValue(InputTextHelper.concat(replTarget.substring(0, substringIndex), replaceStr,
					replTarget.substring(originalString.length() + substringIndex)));
		case 26: // Search
			final int searchParamSize = args.length;
			Assert.checkArgument(searchParamSize == 1 || searchParamSize == 2);
			Assert.checkArgument(args[0] instanceof StringValue);
			final String searchString = ((StringValue) args[0]).value;
			String regex = "";
			if (searchParamSize >= 2)
				regex = Ops.asString(args[1]);
			// Returns the start of the first regex match, or -1; an omitted pattern matches at 0.
			final Matcher matcher2 = Pattern.compile(regex).matcher(searchString);
			if (matcher2.find()) {
				return new NumberValue((double) matcher2.start());
			}
			return new NumberValue(-1.0);
		case 27: // Slice
			modHelper = args.length;
			Assert.checkArgument(modHelper > 0 && modHelper <= 3);
			Assert.checkArgument(args[0] instanceof StringValue);
			final String mainString = ((StringValue) args[0]).value;
			double beg; // begin index
			if (modHelper < 2)
				beg = 0;
			else
				beg = Ops.toInteger(args[1]);
			// calculate end index
			double end = mainString.length(); // start with a default
			if (modHelper == 3) {
				final TagValue charEnd = args[2];
				if (charEnd != Constants.UNDEFINED)
					end = Ops.toInteger(charEnd);
			}
			// Negative indices count back from the end and are clamped at 0, while others are
			// clamped at the length. Example: "hello" with begin -3 gives begin 2 and end 5, so
			// "llo". An end before the begin yields an empty string because realSize then equals
			// realBeg, so begin 3 and end 1 give "".
			if (beg < 0)
				beg = Math.max(mainString.length() + beg, 0);
			else
				beg = Math.min(beg, mainString.length());
			if (end < 0)
				end = Math.max(mainString.length() + end, 0);
			else
				end = Math.min(end, mainString.length());
			final int realEnd = (int) end;
			final int realBeg = (int) beg;
			final int realSize = Math.max(0, (int) realEnd - realBeg) + realBeg;
			return new StringValue(mainString.substring(realBeg, realSize));
		case 28: // Split
			modHelper = args.length;
			Assert.checkArgument(modHelper == 1 || modHelper == 2);
			Assert.checkArgument(args[0] instanceof StringValue);
			final ArrayList<TagValue> splitList = new ArrayList<>();
			// Without a delimiter, the whole string becomes the only element.
			if (modHelper == 1)
				splitList.add(args[0]);
			else {
				final String mainString2 = ((StringValue) args[0]).value;
				final String delimiter = Ops.asString(args[1]);
				final boolean isEmpty = delimiter.isEmpty();
				// An empty delimiter splits into single characters;
				// a leading empty element is dropped below.
				final int mode = isEmpty ? 0 : -1; // keep trailing empty strings unless the delimiter is empty
				// String.split reads the delimiter as a regular expression, so metacharacters in
				// it are not literal. With limit -1, "a,b," split on "," gives three elements, the
				// last empty.
				final String[] split = mainString2.split(delimiter, mode);
				int offset = 0;
				if (isEmpty && split.length > 0) {
					if (split[0].isEmpty())
						offset = 1;
				}
				for (int i = offset; i < split.length; i++) {
					splitList.add(new StringValue(split[i]));
				}
			}
			return new ArrayValue(splitList);
		default: // Substring
			modHelper = args.length;
			Assert.checkArgument(modHelper > 0 && modHelper <= 3);
			Assert.checkArgument(args[0] instanceof StringValue);
			final String subString = ((StringValue) args[0]).value;
			// Both indices are clamped to the range 0 through the length and then ordered, so
			// swapped arguments select the same range. Example: "hello" with 4 and 1 gives
			// substring(1, 4), which is "ell".
			final TagValue beg2 = modHelper < 2 ? Constants.UNDEFINED : args[1];
			int realStartIndex = (int) Ops.toInteger(beg2); // begin index
			// calculate end index
			int realEndIndex = subString.length(); // start with a default
			if (modHelper == 3) {
				final TagValue charEnd = args[2];
				if (charEnd != Constants.UNDEFINED)
					realEndIndex = (int) Ops.toInteger(Ops.evaluate(handler, charEnd));
			}
			realStartIndex = Math.min(Math.max(realStartIndex, 0), subString.length());
			realEndIndex = Math.min(Math.max(realEndIndex, 0), subString.length());
			final int minIndex = Math.min(realStartIndex, realEndIndex);
			final int maxIndex = Math.max(realStartIndex, realEndIndex);
			return new StringValue(subString.substring(minIndex, maxIndex));
		}
	}

}
