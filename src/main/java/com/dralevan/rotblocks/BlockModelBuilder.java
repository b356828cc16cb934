/*
 * Builds the libGDX models for the playfield blocks: a curved block mesh assembled from arc
 * segments, an alpha-blended beam quad, and, for every PieceShape, one solid and one ghost model
 * per rotation. The constructor stores the geometry values and creates one shared ModelBuilder and
 * one MeshBuilder. It then builds the block and beam models and hands itself to each PieceShape's
 * loadModels, which calls back into buildGridModel. All model-building methods run on the shared
 * ModelBuilder, while buildBeamMesh uses the separate MeshBuilder so it can run in the middle of a
 * model. Callers get ModelInstances whose materials receive a per-call colour.
 */
package com.dralevan.rotblocks;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.utils.MeshBuilder;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.g3d.utils.shapebuilders.BoxShapeBuilder;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;

import java.util.Iterator;

public class BlockModelBuilder implements Disposable {
   private final Vector3 tempVecA = new Vector3();
   private final Vector3 tempVecB = new Vector3();
   /**
    * beamStartZ and beamEndZ serve as the inner and outer radius of every arc mesh, spacingY as
    * its height and spacingX as its total angle; the beam quad sits at the midpoint of the two
    * radii in its third coordinate.
    */
   private final float beamStartZ;
   private final float beamEndZ;
   private final float spacingY;
   private final float spacingX;
   /**
    * Number of arc pieces per arc mesh; buildBeamMesh always adds a start-capped and an end-capped
    * piece, plus segments-2 open ones when segments is above 2.
    */
   private final int segments;
   private final ModelBuilder modelBuilder;
   /**
    * Kept apart from modelBuilder so arc meshes can be built while a model is open on
    * modelBuilder, as createBlockModel and buildGridModel do.
    */
   private final MeshBuilder beamBuilder;
   private final Model blockModel;
   private final Model beamModel;

   public BlockModelBuilder(float beamStartZ, float beamEndZ, float spacingY, float spacingX, int segments) {
      this.beamStartZ = beamStartZ;
      this.beamEndZ = beamEndZ;
      this.spacingY = spacingY;
      this.spacingX = spacingX;
      this.segments = segments;
      this.modelBuilder = new ModelBuilder();
      this.beamBuilder = new MeshBuilder();
      this.blockModel = this.createBlockModel();
      this.beamModel = this.createBeamModel();
      // Runs last because loadModels calls buildGridModel, which needs the fields, modelBuilder
      // and beamBuilder set above.
      PieceShape[] shapes = PieceShape.values();
      int shapeTotal = shapes.length;

      for(int index = 0; index < shapeTotal; ++index) {
         PieceShape shape = shapes[index];
         shape.loadModels(this);
      }

   }

   // Adds one arc segment; segmentType 0 closes the start, 2 closes the end, 1 leaves both open.
   private void addBeamSegment(MeshPartBuilder builder, float startAngle, float angleStep, float innerRadius, float outerRadius, float height, int segmentType) {
      // Corner x is MathUtils.s of the angle and z is MathUtils.c of the angle, each times the
      // inner or outer radius, taken at startAngle and at startAngle + angleStep; y is 0 for
      // bottom corners and height for top ones.
      float innerEndX = MathUtils.s(startAngle + angleStep) * innerRadius;
      float outerEndX = MathUtils.s(startAngle + angleStep) * outerRadius;
      float innerX = MathUtils.s(startAngle) * innerRadius;
      float outerX = MathUtils.s(startAngle) * outerRadius;
      float innerZ = MathUtils.c(startAngle) * innerRadius;
      float outerZ = MathUtils.c(startAngle) * outerRadius;
      float endAngle = startAngle + angleStep;
      float innerEndZ = MathUtils.c(endAngle) * innerRadius;
      float outerEndZ = MathUtils.c(endAngle) * outerRadius;
      Vector3 innerBottom = new Vector3(innerX, 0.0F, innerZ);
      Vector3 innerTop = new Vector3(innerX, height, innerZ);
      Vector3 innerEndBottom = new Vector3(innerEndX, 0.0F, innerEndZ);
      Vector3 innerEndTop = new Vector3(innerEndX, height, innerEndZ);
      Vector3 outerBottom = new Vector3(outerX, 0.0F, outerZ);
      Vector3 outerTop = new Vector3(outerX, height, outerZ);
      Vector3 outerEndBottom = new Vector3(outerEndX, 0.0F, outerEndZ);
      Vector3 outerEndTop = new Vector3(outerEndX, height, outerEndZ);
      builder.n(24);
      builder.r(6);
      // Each face normal is derived from the centres of two opposite faces.
      this.tempVecA.v(innerBottom);
      this.tempVecA.n(innerEndTop, 0.5F);
      this.tempVecB.v(outerBottom);
      this.tempVecB.n(outerEndTop, 0.5F);
      this.tempVecA.x(this.tempVecB);
      this.tempVecA.r();
      // The inner wall uses the vector as computed and the outer wall reuses it negated, so the
      // two walls carry opposite normals; the bottom and top pair below is handled the same way.
      builder.rect(innerBottom, innerTop, innerEndTop, innerEndBottom, this.tempVecA);
      this.tempVecA.t(-1.0F);
      builder.rect(outerTop, outerBottom, outerEndBottom, outerEndTop, this.tempVecA);
      this.tempVecA.v(innerBottom);
      this.tempVecA.n(outerEndBottom, 0.5F);
      this.tempVecB.v(innerTop);
      this.tempVecB.n(outerEndTop, 0.5F);
      this.tempVecA.x(this.tempVecB);
      this.tempVecA.r();
      builder.rect(outerBottom, innerBottom, innerEndBottom, outerEndBottom, this.tempVecA);
      this.tempVecA.t(-1.0F);
      builder.rect(innerTop, outerTop, outerEndTop, innerEndTop, this.tempVecA);
      // The cap normal is computed even for open middle pieces but only used when segmentType is 0
      // or 2; the end cap takes it negated.
      this.tempVecA.v(innerBottom);
      this.tempVecA.n(outerTop, 0.5F);
      this.tempVecB.v(innerEndBottom);
      this.tempVecB.n(outerEndTop, 0.5F);
      this.tempVecA.x(this.tempVecB);
      this.tempVecA.r();
      // Only the two ends of the whole arc are closed, so no walls are left inside the mesh where
      // neighbouring pieces meet.
      if (segmentType == 0) {
         builder.rect(outerBottom, outerTop, innerTop, innerBottom, this.tempVecA);
      }

      if (segmentType == 2) {
         this.tempVecA.t(-1.0F);
         builder.rect(innerEndBottom, innerEndTop, outerEndTop, outerEndBottom, this.tempVecA);
      }

   }

   private Model createBeamModel() {
      this.modelBuilder.a();
      // Unlike the arc meshes, this part also carries texture coordinates; the material blends by
      // source alpha with opacity 1.
      MeshPartBuilder partBuilder = this.modelBuilder.g("laser_beam", GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates, new Material(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, 1.0F), ColorAttribute.g(new Color(1.0F, 0.125F, 0.125F, 1.0F))));
      partBuilder.setColor(Color.E);
      MeshPartBuilder.VertexInfo bottomLeft = new MeshPartBuilder.VertexInfo();
      // Each corner gets ±spacingY/2 for its first two values and the midpoint of the radii for
      // the third; with beamStartZ 4, beamEndZ 6 and spacingY 1, bottomLeft gets (-0.5, -0.5, 5).
      bottomLeft.d(-this.spacingY / 2.0F, -this.spacingY / 2.0F, (this.beamStartZ + this.beamEndZ) / 2.0F);
      bottomLeft.c(0.0F, 0.0F, 1.0F);
      bottomLeft.b(null);
      bottomLeft.f(0.5F, 0.0F);
      MeshPartBuilder.VertexInfo bottomRight = new MeshPartBuilder.VertexInfo();
      bottomRight.d(this.spacingY / 2.0F, -this.spacingY / 2.0F, (this.beamStartZ + this.beamEndZ) / 2.0F);
      bottomRight.c(0.0F, 0.0F, 1.0F);
      bottomRight.b(null);
      bottomRight.f(0.0F, 0.0F);
      MeshPartBuilder.VertexInfo topRight = new MeshPartBuilder.VertexInfo();
      topRight.d(this.spacingY / 2.0F, this.spacingY / 2.0F, (this.beamStartZ + this.beamEndZ) / 2.0F);
      topRight.c(0.0F, 0.0F, 1.0F);
      topRight.b(null);
      topRight.f(0.0F, 0.5F);
      MeshPartBuilder.VertexInfo topLeft = new MeshPartBuilder.VertexInfo();
      topLeft.d(-this.spacingY / 2.0F, this.spacingY / 2.0F, (this.beamStartZ + this.beamEndZ) / 2.0F);
      topLeft.c(0.0F, 0.0F, 1.0F);
      topLeft.b(null);
      topLeft.f(0.5F, 0.5F);
      partBuilder.rect(bottomLeft, bottomRight, topRight, topLeft);
      return this.modelBuilder.b();
   }

   private Mesh buildBeamMesh(float innerRadius, float outerRadius, float height, float totalAngle) {
      // With segments 8 and totalAngle 0.4 the step is 0.05, so piece 3 spans 0.15 to 0.2 and the
      // last piece ends at 0.4.
      float angleStep = totalAngle / (float)this.segments;
      this.beamBuilder.begin(VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal, GL20.GL_TRIANGLES);
      // Piece 0 closes the start of the arc, pieces 1 to segments-2 stay open, and piece
      // segments-1 closes the end; with segments 2 the loop does not run.
      this.addBeamSegment(this.beamBuilder, 0.0F, angleStep, innerRadius, outerRadius, height, 0);

      for(int segment = 1; segment < this.segments - 1; ++segment) {
         this.addBeamSegment(this.beamBuilder, (float)segment * angleStep, angleStep, innerRadius, outerRadius, height, 1);
      }

      this.addBeamSegment(this.beamBuilder, (float)(this.segments - 1) * angleStep, angleStep, innerRadius, outerRadius, height, 2);
      return this.beamBuilder.end();
   }

   private Model createBlockModel() {
      // modelBuilder is shared: each model method opens with a() and returns b(), so one must
      // finish before another starts.
      this.modelBuilder.a();
      Node node = this.modelBuilder.node();
      node.id = "1";
      node.d.u(0.0F, 0.0F, 0.0F);
      // The block is a single arc spanning the full spacingX angle, in its own node with id 1.
      Mesh mesh = this.buildBeamMesh(this.beamStartZ, this.beamEndZ, this.spacingY, this.spacingX);
      this.modelBuilder.g("block_" + node.id, GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal, new Material(new Attribute[]{ColorAttribute.g(Color.e), ColorAttribute.h(Color.e)})).addMesh(mesh);
      // addMesh copies the mesh's vertices and indices into the part, so the temporary mesh can be
      // freed before the model is finished.
      mesh.dispose();
      return this.modelBuilder.b();
   }

   /**
    * The instance wraps the shape's stored model, which loadModels must already have built; the
    * loop passes each Material of the instance ColorAttribute.g of the given colour, so one piece
    * model serves every colour.
    */
   public ModelInstance createPieceModel(boolean ghost, PieceShape shape, int rotation, Color color) {
      ModelInstance instance = new ModelInstance(shape.getModel(ghost, rotation));
      Iterator iterator = instance.a.iterator();

      while(iterator.hasNext()) {
         Material material = (Material)iterator.next();
         material.k(ColorAttribute.g(color));
      }

      return instance;
   }

   /**
    * Same colouring as createPieceModel, applied to a new instance of the single block model.
    */
   public ModelInstance createTintedBlockModel(Color color) {
      ModelInstance instance = new ModelInstance(this.blockModel);
      Iterator iterator = instance.a.iterator();

      while(iterator.hasNext()) {
         Material material = (Material)iterator.next();
         material.k(ColorAttribute.g(color));
      }

      return instance;
   }

   public float getBeamEnd() {
      return this.beamEndZ;
   }

   @Override
   public void dispose() {
      this.blockModel.dispose();
      this.beamModel.dispose();
   }

   /**
    * Builds one model from a 0/1 grid: ghost grids become flat unit boxes, others get one arc-mesh
    * node per filled cell; null rows are skipped and only cells equal to 1 produce geometry.
    */
   public Model buildGridModel(boolean ghost, byte[][] grid) {
      this.modelBuilder.a();
      if (ghost) {
         // Flat preview: one unit box per filled cell, centred in a 5x5 area.
         for(int row = 0; row < grid.length; ++row) {
            byte[] cells = grid[row];

            for(int column = 0; cells != null && column < cells.length; ++column) {
               byte cell = cells[column];
               if (cell == 1) {
                  // The offset centres the grid in a 5x5 frame: a 3-wide row shifts by 1, so
                  // columns 0 to 2 land at 1 to 3, and a 4-wide row shifts by 0.5.
                  BoxShapeBuilder.build(this.modelBuilder.g(String.valueOf(row), GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal, new Material(new Attribute[]{ColorAttribute.g(Color.e), ColorAttribute.h(Color.e), new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)})), (float)column + (5.0F - (float)cells.length) / 2.0F, (float)row + (5.0F - (float)grid.length) / 2.0F, 0.0F, 1.0F, 1.0F, 1.0F);
               }
            }
         }
      } else {
         for(int row = 0; row < grid.length; ++row) {
            byte[] cells = grid[row];

            for(int column = 0; cells != null && column < cells.length; ++column) {
               byte cell = cells[column];
               if (cell == 1) {
                  // Each filled cell gets its own node with id row_column, given column × spacingX
                  // through node.e and row × spacingY through node.d; with spacingX 0.4 and
                  // spacingY 1, cell 2_1 gets 0.4 and 2.0.
                  Node node = this.modelBuilder.node();
                  node.id = row + "_" + column;
                  node.e.l((float)column * this.spacingX, 0.0F, 0.0F);
                  node.d.u(0.0F, (float)row * this.spacingY, 0.0F);
                  // A fresh arc mesh per cell is copied into that cell's part and freed straight
                  // after, as in createBlockModel.
                  Mesh mesh = this.buildBeamMesh(this.beamStartZ, this.beamEndZ, this.spacingY, this.spacingX);
                  this.modelBuilder.g("block_" + node.id, GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal, new Material(new Attribute[]{ColorAttribute.g(Color.e), ColorAttribute.h(Color.e), new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)})).addMesh(mesh);
                  mesh.dispose();
               }
            }
         }
      }

      return this.modelBuilder.b();
   }

   public float getSpacingY() {
      return this.spacingY;
   }

   public float getSpacingX() {
      return this.spacingX;
   }

   /**
    * Each call returns a new instance over the one shared beam model, which dispose frees.
    */
   public ModelInstance getBeamModel() {
      return new ModelInstance(this.beamModel);
   }
}
