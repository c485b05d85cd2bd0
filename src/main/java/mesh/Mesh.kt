package mesh

import tracks.Track

/**
 * A projection mesh read from a "mesh" box: its parts, in the order they were read.
 */
class Mesh(val tracks: Array<Track?>)
