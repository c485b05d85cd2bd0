/*
 * Empty abstract link between HexCodecRoot and AbstractHexNode; it adds no members.
 */
package app.util.hex;

public abstract class AbstractHexBase extends HexCodecRoot
{
}
