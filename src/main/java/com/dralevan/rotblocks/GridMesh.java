/*
 * Holds a regular grid of (width+1)×(depth+1) vertices with one height each, two triangles per
 * cell, and uploads it to a libGDX Mesh. The constructor checks the size, leaves all heights at 0,
 * builds the indices once and writes positions. Callers may later call setHeights and then
 * buildVertices to reshape the grid, and createMesh to upload it.
 */
package com.dralevan.rotblocks;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;

public class GridMesh {
   private final float[] heights;
   private final short width;
   public final short depth;
   public final float[] vertices;
   public final short[] indices;
   private final int vertexStride;

   public GridMesh(int width, int depth, int vertexStride, int scale) {
      // Indices are shorts, so the vertex count must fit in 32767; a 180×180 grid needs 181×181 =
      // 32761 and passes, while 181×181 cells do not.
      int vertexCount = (width + 1) * (depth + 1);
      if (vertexCount > 32767) {
         throw new IllegalArgumentException("Chunk size too big, (width + 1)*(height+1) must be <= 32767");
      } else {
         this.heights = new float[vertexCount];
         this.width = (short)width;
         this.depth = (short)depth;
         this.vertices = new float[this.heights.length * vertexStride];
         // Six indices per cell: width 2 and depth 1 need 12.
         this.indices = new short[width * depth * 2 * 3];
         this.vertexStride = vertexStride;
         this.setHeights(null);
         this.buildIndices();
         this.buildVertices(scale);
      }
   }

   // Two triangles per grid cell.
   private void buildIndices() {
      // Trace for width 2: the first cell gives 0,1,4,4,3,0 and the second 1,2,5,5,4,1; each new
      // row then restarts at rowStart, skipping the last vertex of the previous row.
      short rowStride = (short)(this.width + 1);
      short topRight = (short)(rowStride + 1);
      short topLeft = rowStride;
      int row = 0;
      int index = 0;
      short bottomLeft = 0;
      short bottomRight = 1;
      short rowStart = 0;

      while(row < this.depth) {
         for(int column = 0; column < this.width; ++column) {
            short[] target = this.indices;
            target[index++] = bottomLeft;
            target[index++] = bottomRight;
            target[index++] = topRight;
            target[index++] = topRight;
            target[index++] = topLeft;
            target[index++] = bottomLeft;
            ++bottomLeft;
            ++bottomRight;
            ++topRight;
            ++topLeft;
         }

         rowStart += rowStride;
         bottomRight = (short)(rowStart + 1);
         topRight = (short)(bottomRight + rowStride);
         topLeft = (short)(rowStart + rowStride);
         ++row;
         bottomLeft = rowStart;
      }

   }

   /**
    * Copies (width+1)×(depth+1) values in order, since index runs linearly whatever the loop nest;
    * null leaves heights untouched, and new heights only reach the vertices once buildVertices
    * runs again.
    */
   public void setHeights(byte[] source) {
      if (source != null) {
         int index = 0;

         for(int x = 0; x < this.width + 1; ++x) {
            for(int z = 0; z < this.depth + 1; ++z) {
               this.heights[index] = (float)source[index];
               ++index;
            }
         }
      }

   }

   // Writes only the position of each vertex; the remaining components are left as they are.
   public void buildVertices(int scale) {
      int rows = this.depth + 1;
      int columns = this.width + 1;
      int skipped = this.vertexStride - 3;
      int offset = 0;
      int heightIndex = 0;

      for(int row = 0; row < rows; ++row) {
         for(int column = 0; column < columns; ++column) {
            float[] target = this.vertices;
            float factor = (float)scale;
            // x and z are offset by half the vertex count per axis and scaled: width 4 gives 5
            // columns, so column 0 maps to -2.5·scale and column 4 to 1.5·scale; y is the stored
            // height times scale.
            target[offset] = ((float)column - (float)columns / 2.0F) * factor;
            target[offset + 1] = this.heights[heightIndex] * factor;
            target[offset + 2] = ((float)row - (float)rows / 2.0F) * factor;
            offset = offset + 3 + skipped;
            ++heightIndex;
         }
      }

   }

   public Mesh createMesh() {
      // The mesh is sized for every grid vertex and index and declares a position plus a packed
      // colour attribute; the vertex and index arrays are then passed through V and T.
      Mesh mesh = new Mesh(true, (this.width + 1) * (this.depth + 1), this.indices.length, new VertexAttribute[]{new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"), new VertexAttribute(VertexAttributes.Usage.ColorPacked, 4, "a_color")});
      mesh.V(this.vertices);
      mesh.T(this.indices);
      return mesh;
   }
}
