/*
 * Empty abstract subclass of AbstractHexLeaf that declares no members of its own.
 */
package app.util.hex;

public abstract class AbstractHexTerminal extends AbstractHexLeaf
{

}
