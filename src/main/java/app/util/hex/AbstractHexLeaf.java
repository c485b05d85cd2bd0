/*
 * Empty abstract link between AbstractHexNode and AbstractHexTerminal; it adds no members.
 */
package app.util.hex;

public abstract class AbstractHexLeaf extends AbstractHexNode
{

}
