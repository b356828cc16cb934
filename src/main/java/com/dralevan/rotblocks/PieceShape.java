/*
 * Lists the piece shapes as 0/1 grids, where 1 marks a filled cell. Each constant computes its
 * four quarter-turn rotations and per-rotation bounds in its constructor. Its solid and ghost
 * models stay null until BlockModelBuilder's constructor calls loadModels, which builds them with
 * buildGridModel, and dispose frees them and resets the slots to null. getModel and getRotation
 * take a rotation index from 0 to 3.
 */
package com.dralevan.rotblocks;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.utils.Disposable;

import java.lang.reflect.Array;

public enum PieceShape implements Disposable {
   o_SHAPE(new byte[][]{{1}}),
   L_SHAPE(new byte[][]{{0, 0, 1}, {1, 1, 1}, {0, 0, 0}}),
   R_L_SHAPE(new byte[][]{{1, 0, 0}, {1, 1, 1}, {0, 0, 0}}),
   S_SHAPE(new byte[][]{{0, 1, 1}, {1, 1, 0}, {0, 0, 0}}),
   Z_SHAPE(new byte[][]{{1, 1, 0}, {0, 1, 1}, {0, 0, 0}}),
   I_SHAPE(new byte[][]{{0, 0, 0, 0}, {1, 1, 1, 1}, {0, 0, 0, 0}, {0, 0, 0, 0}}),
   SQ_SHAPE(new byte[][]{{1, 1}, {1, 1}}),
   T_SHAPE(new byte[][]{{0, 1, 0}, {1, 1, 1}, {0, 0, 0}}),
   E_L_SHAPE(new byte[][]{{0, 0, 0, 1}, {1, 1, 1, 1}, {0, 0, 0, 0}, {0, 0, 0, 0}}),
   E_T_SHAPE(new byte[][]{{1, 1, 1}, {0, 1, 0}, {0, 1, 0}}),
   E_W_SHAPE(new byte[][]{{1, 0, 0}, {1, 1, 0}, {0, 1, 1}}),
   E_PL_SHAPE(new byte[][]{{0, 1, 0}, {1, 1, 1}, {0, 1, 0}}),
   E_U_SHAPE(new byte[][]{{0, 0, 0}, {1, 0, 1}, {1, 1, 1}}),
   E_Z_SHAPE(new byte[][]{{1, 1, 0}, {0, 1, 0}, {0, 1, 1}}),
   E_R_Z_SHAPE(new byte[][]{{0, 1, 1}, {0, 1, 0}, {1, 1, 0}}),
   E_F_SHAPE(new byte[][]{{0, 1, 1}, {1, 1, 0}, {0, 1, 0}}),
   E_R_F_SHAPE(new byte[][]{{1, 1, 0}, {0, 1, 1}, {0, 1, 0}}),
   E_P_SHAPE(new byte[][]{{1, 1, 0}, {1, 1, 0}, {1, 0, 0}}),
   E_R_P_SHAPE(new byte[][]{{0, 1, 1}, {0, 1, 1}, {0, 0, 1}});

   /**
    * Counts the constants whose name starts with E_, which is 11 here; set by the static block
    * below.
    */
   public static int shapeCount = 0;
   /**
    * Indexed by rotation 0 to 3 and filled by loadModels.
    */
   private final Model[] solidModels = new Model[4];
   private final Model[] ghostModels = new Model[4];
   /**
    * rotations[0] is the grid as given; each following entry is the previous one turned once more.
    */
   private final byte[][][] rotations = new byte[4][][];
   private final int[][] bounds;

   static {
      // Enum constants are built before this block runs, so values() is complete here.
      PieceShape[] shapes = values();
      int shapeTotal = shapes.length;

      for(int index = 0; index < shapeTotal; ++index) {
         PieceShape shape = shapes[index];
         if (shape.toString().startsWith("E_")) {
            ++shapeCount;
         }
      }

   }

   private PieceShape(byte[][] shape) {
      this.rotations[0] = shape;
      this.rotations[1] = this.rotateShape(this.rotations[0]);
      this.rotations[2] = this.rotateShape(this.rotations[1]);
      this.rotations[3] = this.rotateShape(this.rotations[2]);
      this.bounds = (int[][])Array.newInstance(Integer.TYPE, new int[]{4, 4});

      // bounds[rotation] holds min column, max column, min row and max row of the filled cells
      for(int rotation = 0; rotation < 4; ++rotation) {
         // For L_SHAPE at rotation 0 the filled cells are (0,2), (1,0), (1,1) and (1,2), giving
         // bounds {0, 2, 0, 1}; a grid with no filled cell would keep Integer.MAX_VALUE as its
         // minima.
         int minRow = Integer.MAX_VALUE;
         int minColumn = Integer.MAX_VALUE;
         int maxColumn = 0;

         for(int row = 0; row < this.rotations[rotation].length; ++row) {
            for(int column = 0; column < this.rotations[rotation][row].length; ++column) {
               if (this.rotations[rotation][row][column] == 1) {
                  if (column <= minColumn) {
                     minColumn = column;
                  }

                  if (column >= maxColumn) {
                     maxColumn = column;
                  }
               }
            }
         }

         this.bounds[rotation][0] = minColumn;
         this.bounds[rotation][1] = maxColumn;
         int maxRow = 0;

         for(int row = 0; row < this.rotations[rotation].length; ++row) {
            for(int column = 0; column < this.rotations[rotation][row].length; ++column) {
               if (this.rotations[rotation][row][column] == 1) {
                  if (row <= minRow) {
                     minRow = row;
                  }

                  if (row >= maxRow) {
                     maxRow = row;
                  }
               }
            }
         }

         this.bounds[rotation][2] = minRow;
         this.bounds[rotation][3] = maxRow;
      }

   }

   // Rotates the grid by a quarter turn clockwise.
   private byte[][] rotateShape(byte[][] shape) {
      // The result has shape[0].length rows and shape.length columns, so every row must be as long
      // as the first; all grids here are square.
      byte[][] rotated = (byte[][])Array.newInstance(Byte.TYPE, new int[]{shape[0].length, shape.length});

      for(int row = 0; row < shape.length; ++row) {
         for(int column = 0; column < shape[row].length; ++column) {
            // Cell (row, column) moves to (column, n-1-row): L_SHAPE's filled cell at (0,2) lands
            // at (2,2).
            rotated[column][shape.length - 1 - row] = shape[row][column];
         }
      }

      return rotated;
   }

   @Override
   public void dispose() {
      // Nulls each slot after freeing it, so a later loadModels builds fresh models.
      for(int rotation = 0; rotation < 4; ++rotation) {
         this.solidModels[rotation].dispose();
         this.ghostModels[rotation].dispose();
         this.solidModels[rotation] = null;
         this.ghostModels[rotation] = null;
      }

   }

   public void loadModels(BlockModelBuilder builder) {
      for(int rotation = 0; rotation < 4; ++rotation) {
         // Only the solid slot is checked; both slots are filled together, so a loaded rotation is
         // skipped as a pair.
         if (this.solidModels[rotation] == null) {
            this.solidModels[rotation] = builder.buildGridModel(false, this.getRotation(rotation));
            this.ghostModels[rotation] = builder.buildGridModel(true, this.getRotation(rotation));
         }
      }

   }

   /**
    * Returns the stored array itself, so changes by a caller alter this shape for every later use.
    */
   public byte[][] getRotation(int rotation) {
      return this.rotations[rotation];
   }

   /**
    * Null before loadModels has run or after dispose.
    */
   public Model getModel(boolean ghost, int rotation) {
      return ghost ? this.ghostModels[rotation] : this.solidModels[rotation];
   }
}
