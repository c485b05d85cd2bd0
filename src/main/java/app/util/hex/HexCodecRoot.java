package app.util.hex;

/**
 * Root of the hex helper chain; declares no members, so each level below adds nothing to it.
 */
public abstract class HexCodecRoot
{
}
