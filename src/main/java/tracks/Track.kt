package tracks

/**
 * One part of a projection mesh: its texture id, its draw mode, the vertex positions (x, y, z
 * for each vertex) and the texture coordinates (u, v for each vertex).
 */
class Track(val textureId: Int, val mode: Int, val vertices: FloatArray, val textureCoords: FloatArray)
