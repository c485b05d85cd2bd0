/*
 * Empty abstract link between AbstractHexBase and AbstractHexLeaf; it adds no members.
 */
package app.util.hex;

public abstract class AbstractHexNode extends AbstractHexBase
{
}
