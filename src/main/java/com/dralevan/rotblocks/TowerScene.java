/*
 * Keeps a cylindrical tower of blocks in a rows-by-columns grid wrapped around a vertical axis:
 * each column sits at column * angleStep around the axis and each row at row * cellSize up. update
 * drives the active piece's laser; when the laser reports a placement, update removes or adds a
 * block and collapses full rows. It also moves the camera toward the target column and animates
 * decorations, wandering objects, stars and particles. render2 draws the background, through a
 * frame buffer and post processor when they exist, then stars, subclass extras, rings, grid
 * blocks, the active piece, particles, decorations and wanderers. resize must run before the first
 * update, render2 or dispose, because those use bgModel and bgRenderable, which only resize
 * creates.
 */
package com.dralevan.rotblocks;

import com.dralevan.rotblocks.GameConfig.BlockType;
import com.dralevan.rotblocks.GameConfig.ColorScheme;
import com.dralevan.rotblocks.GameConfig.MusicMode;
import com.dralevan.rotblocks.GameConfig.GraphicsQuality;
import com.dralevan.rotblocks.GameConfig.SoundEffect;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.graphics.g3d.particles.ParticleSystem;
import com.badlogic.gdx.graphics.g3d.particles.batches.BufferedParticleBatch;
import com.badlogic.gdx.graphics.g3d.particles.batches.ParticleBatch;
import com.badlogic.gdx.graphics.g3d.particles.influencers.ColorInfluencer;
import com.badlogic.gdx.graphics.g3d.particles.influencers.DynamicsInfluencer;
import com.badlogic.gdx.graphics.g3d.particles.influencers.DynamicsModifier;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.g3d.utils.shapebuilders.EllipseShapeBuilder;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public abstract class TowerScene implements Disposable {

  /**
   * Set by setTargetColumn as column * angleStep; update passes it to the active piece's laser and
   * bases the camera's target angle on it.
   */
  private float targetAngle;

  /**
   * Set by setTargetRow as row * cellSize and passed to the active piece's laser each update.
   */
  private float targetHeight;

  protected final PerspectiveCamera camera;

  protected final Viewport viewport;

  /**
   * Moved toward the target in updateCamera; update also uses it to turn the background, stars,
   * decorations and wanderers so they follow the view.
   */
  protected float cameraAngle;
  protected float cameraY = -15.0f;

  /**
   * The piece being aimed; setActivePiece swaps it and releases the previous one.
   */
  private Block activePiece;

  /**
   * Holds the disc at the tower base and, when topRing is set, a second disc at the top.
   */
  private final Model circleModel;

  protected final ModelBuilder modelBuilder;

  protected final Environment environment;

  protected final ModelBatch modelBatch;

  /**
   * Rebuilt on every resize because it is shaped from the camera; the previous model is disposed
   * first.
   */
  private Model bgModel;

  private ModelInstance bgRenderable;

  protected String vertexShaderName;

  protected String fragmentShaderName;

  private final String soundName;

  private final ModelInstance circleRenderable;

  private final BlockModelBuilder blockFactory;

  private final int columns;

  protected final int rows;

  protected final float cellSize;

  /**
   * Radius of the blocks' outer face; explosions are placed on it and the ring discs are sized
   * from it.
   */
  private final float outerRadius;

  protected final DirectionalLight light = (
      (DirectionalLight) new DirectionalLight().a(1f, 1f, 1f, 1f));

  /**
   * Indexed [row][column] with row 0 at the bottom; null marks an empty cell. Rows shift in
   * collapseFullRows and dropRows, and each moved instance has its transform rebuilt from its new
   * cell.
   */
  private final ModelInstance[][] blocks;

  protected final ParticleSystem particleSystem;

  protected GameSettings game;

  /**
   * Colour index 1 of this scheme tints every block added by spawnRandomRow.
   */
  private final ColorScheme palette;

  /**
   * Filled by populateModels; update picks wanderer models from it.
   */
  private final Array<Model> pendingModels;

  /**
   * Filled by loadBlockModels and handed to createBlockRenderable for the decorations built in the
   * constructor.
   */
  private final Array<Model> blockModels;

  /**
   * Controllers of animated wanderers; render2 advances each one by partialTicks.
   */
  private final Array<AnimationController> animations;

  /**
   * User data of each wanderer is an Array of position, velocity and rotation, the last possibly
   * null.
   */
  private final Array<ModelInstance> wanderers;

  /**
   * Decorations built in the constructor; each one's user data is an Array of spawn position and
   * rotation.
   */
  private final Array<ModelInstance> placedRenderables;

  private final ParticleEffectPool destroyEffects;

  private final ParticleEffectPool explosionEffects;

  // The effects taken from the two pools that still play; update removes each one once complete.
  private final Array<ParticleEffect> playingEffects = new Array<>();

  /**
   * Inner radius of the tower; outerRadius and the camera distance are derived from it.
   */
  private final float radius;

  /**
   * Scratch vectors reused within a single call, shared with subclasses; never keep a reference to
   * them.
   */
  protected final Vector3 tmpVector = new Vector3();
  protected final Vector3 tmpVector2 = new Vector3();

  /**
   * A full turn in radians split evenly over the columns; 20 columns gives about 0.314 per column.
   */
  private final float angleStep;

  /**
   * Counts collapsed rows since the last takeClearedRows call.
   */
  private int clearedRows;

  protected final GraphicsQuality graphicsQuality;

  private final float frameBufferScale;

  /**
   * Created in resize; while it exists, render2 draws the background into it and then draws
   * sceneRegion on screen.
   */
  private FrameBuffer frameBuffer;

  private TextureRegion sceneRegion;

  private final SpriteBatch batch2d;

  private ShaderEffect postProcessor;

  /**
   * Set first in dispose so that update and render2 return at once afterwards.
   */
  private boolean disposed;

  /**
   * Seconds before another wanderer may appear; update lowers it by partialTicks and clamps it at
   * zero.
   */
  private float wanderTimer;

  private final BoundingBox boundsScratch = new BoundingBox();

  private final Matrix4 tmpMatrix = new Matrix4();

  private final Music placeSound;

  private ModelInstance starRenderable;

  /**
   * One entry per star, giving the state that star is fading toward.
   */
  private boolean[] starLit;

  private Model starModel;

  public TowerScene(
      int columns,
      int rows,
      float radius,
      float skyRatio,
      String vertexShaderName,
      String fragmentShaderName,
      String soundName
  ) {
    // The settings are read first because palette and graphicsQuality feed the frame buffer scale, the
    // block detail and the star count below.
    this.game = GameSettings.getInstance();
    // palette and graphicsQuality must be assigned before the frame buffer scale, block detail and
    // star count below are derived from them.
    this.palette = game.getColorScheme();
    this.graphicsQuality = game.getGraphicsQuality();

    this.batch2d = new SpriteBatch();
    // The scale grows with the quality ordinal. With three quality levels the lowest gives 1/9 +
    // 0.2 ≈ 0.31 and the highest 3/9 + 0.2 ≈ 0.53.
    this.frameBufferScale = Math.min((float) (graphicsQuality.ordinal() + 1) / (GraphicsQuality.values().length * 3) + 0.2f, 1f);
    this.columns = columns;
    this.rows = rows;
    this.radius = radius;
    this.vertexShaderName = vertexShaderName;
    this.fragmentShaderName = fragmentShaderName;
    this.soundName = soundName;

    // With radius 10 and 20 columns, cellSize is 5.6548667 * 10 / 20 ≈ 2.83 and outerRadius ≈
    // 12.83.
    this.cellSize = 5.6548667f * radius / columns;
    this.outerRadius = cellSize + radius;
    this.angleStep = 6.2831855f / columns;
    this.blocks = new ModelInstance[rows][columns];
    // The camera and FitViewport share a portrait world of 540 by 960 units, so the layout keeps
    // that aspect on any screen.
    this.camera = new PerspectiveCamera(
        67.0f,
        540.0f,
        960.0f
    );
    this.viewport = new FitViewport(
        540.0f,
        960.0f,
        this.camera
    );
    // Runs with zero delta so the camera already has a pose before the star rays and decoration
    // spawn positions below are built from it.
    updateCamera(0f, 0f);

    this.particleSystem = new ParticleSystem();
    // Every particle batch gets this camera; the cast requires each batch to be a
    // BufferedParticleBatch.
    for (ParticleBatch<?> batch : game.getParticleBatches()) {
      ((BufferedParticleBatch<?>) batch).setCamera(camera);
      particleSystem.add(batch);
    }

    destroyEffects = new ParticleEffectPool((ParticleEffect) game.getAsset("particles/destroy_bw.pfx"));
    explosionEffects = new ParticleEffectPool((ParticleEffect) game.getAsset("particles/block_explosion.pfx"));

    this.environment = new Environment();
    environment.k(new ColorAttribute(ColorAttribute.j, 0.2f, 0.2f, 0.2f, 1f));
    environment.o(this.light);

    this.modelBatch = new ModelBatch();
    this.blockFactory = new BlockModelBuilder(
        radius,
        outerRadius,
        cellSize,
        angleStep,
        5 * (graphicsQuality.ordinal() + 1)
    );

    this.modelBuilder = new ModelBuilder();
    final Vector3 v0 = new Vector3(0, 0, 0);
    final Vector3 v1 = new Vector3(0, 1, 0);

    // A positive skyRatio adds 150 stars per quality step. Each star is its own mesh part named
    // star_i, so update can fade the blending opacity of each star on its own.
    if (skyRatio > 0f) {
      this.starLit = new boolean[150 * (graphicsQuality.ordinal() + 1)];
      modelBuilder.a();

      v1.v(camera.a);
      float dis;
      for (int i = 0; i < starLit.length; i++) {
        // star somewhere near the far plane, behind a random point of the upper screen part
        Ray r = camera.a(
            MathUtils.o(Gdx.graphics.getWidth()),
            MathUtils.m(Gdx.graphics.getHeight() * skyRatio)
        );
        dis = camera.i;
        r.a(v0, MathUtils.n(dis - 50, dis - 10));

        // A star starts at the opposite end of the opacity range from the state starLit[i] picks,
        // so update begins by fading every star toward that state.
        starLit[i] = MathUtils.q();

        MeshPartBuilder starPart = modelBuilder.g("star_" + i, GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal,
            new Material(
                new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, starLit[i] ? 0.05f : 0.95f),
                ColorAttribute.g(Color.e),
                ColorAttribute.h(Color.e)
            )
        );

        float quadScale = MathUtils.n(0f, Math.abs(v0.c) / camera.i) * 5f;

        EllipseShapeBuilder.e(starPart, quadScale, quadScale, 0, 0, 5, v0, v1);

      }
      this.starModel = this.modelBuilder.b();
      starRenderable = new ModelInstance(starModel);
    }

    modelBuilder.a();

    // nm0 and nm1 are twice outerRadius, and nm2 and nm3 work out to twice radius; with radius 10
    // and cellSize 2.83 that gives 25.66 and 20.
    float nm0 = outerRadius * 2, nm1 = nm0, nm2 = nm1 - 2 * cellSize, nm3 = nm2;

    v0.u(0, 0, 0);
    v1.u(0, 1, 0);

    EllipseShapeBuilder.e(
        modelBuilder.g(
            "circle_0",
            GL20.GL_TRIANGLES,
            VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal,
            new Material(
                ColorAttribute.g(Color.e),
                new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE)
            )
        ), nm0, nm1, nm2, nm3, 50, v0, v1);

    // The optional top disc sits at the tower's full height, rows * cellSize, with its normal
    // pointing down.
    if (GameConfig.GameState.topRing) {
      v0.u(0, rows * cellSize, 0);
      v1.u(0, -1, 0);
      EllipseShapeBuilder.e(
          modelBuilder.g(
              "circle_1",
              GL20.GL_TRIANGLES,
              VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal,
              new Material(
                  ColorAttribute.g(Color.e),
                  new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE)
              )
          ), nm0, nm1, nm2, nm3, 50, v0, v1);
    }

    circleModel = modelBuilder.b();
    circleRenderable = new ModelInstance(circleModel);

    pendingModels = new Array<>();
    blockModels = new Array<>();
    animations = new Array<>();
    wanderers = new Array<>();
    placedRenderables = new Array<>();

    loadBlockModels(blockModels);

    // Builds at most getSlotCount decorations, stopping at once if loadBlockModels supplied no
    // models. getSpawnPosition gets the number already placed, which equals i because each pass
    // adds exactly one decoration.
    int i = 0;
    while (blockModels.b > 0 && i < getSlotCount()) {
      final Vector3 v = getSpawnPosition(placedRenderables.b);
      camera.a(v.a, v.b).a(v, v.c);

      // The lane offset becomes the decoration's rotation vector, which update turns it by and
      // grows every frame.
      Vector3 position = getLaneOffset(i);

      tmpMatrix.m();
      tmpMatrix.I(Vector3.e, -cameraAngle);
      tmpMatrix.N(v);
      tmpMatrix.t(Vector3.e, position.b);
      tmpMatrix.t(Vector3.d, position.a);
      tmpMatrix.t(Vector3.f, position.c);
      tmpMatrix.k(v);

      ModelInstance ins = createBlockRenderable(blockModels, placedRenderables.b);

      // user data: position, rotation speed
      ins.e = new Array<Vector3>();
      ((Array<Vector3>) ins.e).a(v);
      ((Array<Vector3>) ins.e).a(position);

      placedRenderables.a(ins);
      i++;
    }
    // These hooks run inside this constructor, before the subclass's own field initializers, so a
    // subclass cannot rely on its fields having their initial values here.
    populateModels(pendingModels);
    setupLevel();
    placeSound = loadPlaceSound();
  }

  /**
   * Gives -1, 0 and 1 on the middle component for lanes 0, 1 and 2, then repeats; lane 4 gives 0.
   */
  protected Vector3 getLaneOffset(int lane) {
    return new Vector3(0, (lane % 3) - 1, 0);
  }

  /**
   * Moves cameraY toward 0.6 of the tower height and cameraAngle toward targetAngle, both at a
   * rate of delta * 5. The camera is then placed at a distance of radius + cellSize * rows from
   * the axis; radius 10, cellSize 2.83 and 10 rows give 38.3. It is aimed at the axis at its own
   * height.
   */
  private void updateCamera(float targetAngle, float delta) {
    this.cameraY = MathUtils.i(
        this.cameraY,
        this.rows * this.cellSize * 0.6f,
        delta * 5f
    );
    this.cameraAngle = MathUtils.j(
        this.cameraAngle, targetAngle, delta * 5f);

    this.camera.a.u(
        MathUtils.s(this.cameraAngle) * (this.radius + this.cellSize * this.rows),
        this.cameraY,
        MathUtils.c(this.cameraAngle) * (this.radius + this.cellSize * this.rows)
    );

    this.camera.c(
        0, this.camera.a.b, 0
    );

    this.camera.h = 1f;
    this.camera.i = 1000f;
    this.camera.h();

    // The light direction is computed from the angle one column past cameraAngle.
    this.light.f(
        -MathUtils.s(this.cameraAngle + this.angleStep) * 3f,
        -1f,
        -MathUtils.c(this.cameraAngle + this.angleStep) * 3f
    );
  }

  /**
   * Scans rows from the bottom up and stops checking a row at its first empty cell.
   */
  public void collapseFullRows() {
    for (int r = 0; r < this.rows; r++) {
      boolean full = true;

      for (int c = 0; c < this.columns && full; c++) {
        full = this.blocks[r][c] != null;
      }

      if (full) {
        // Every row above the full one moves down one index, which overwrites the full row.
        for (int i = r; i < this.rows - 1; i++) {
          for (int c = 0; c < this.columns; c++) {
            this.blocks[i][c] = this.blocks[i + 1][c];

            if (this.blocks[i][c] != null) {
              this.blocks[i][c]
                  .d
                  .C(c * this.angleStep, 0, 0);

              this.blocks[i][c]
                  .d
                  .K(0, i * this.cellSize, 0);
            }
          }
        }
        // The top row moved down too, so it is left empty.
        java.util.Arrays.fill(this.blocks[this.rows - 1], null);
        clearedRows++;

        spawnDestroyEffect(r);
        // Stepping back makes the loop test the same index again, because it now holds the row
        // that came down. If rows 0 and 1 are both full, row 0 is cleared twice and clearedRows
        // grows by 2.
        r--;
      }
    }
  }

  /**
   * Returns the highest occupied row index over all columns. An empty tower and a tower whose only
   * blocks are in row 0 both give 0.
   */
  public int maxHeight() {
    int maxHeight = 0;

    for (int c = 0; c < this.columns; c++) {
      maxHeight = Math.max(
          this.findBlockRow(this.rows - 1, c),
          maxHeight
      );
    }
    return maxHeight;
  }

  /**
   * Scans down from row in the given column and returns the first occupied row, or -1 when the
   * cells down to row 0 are empty or the column is negative. row must be below rows.
   */
  public int findBlockRow(
      int row,
      int column
  ) {
    if (column >= 0) {
      while (row >= 0) {
        if (this.blocks[row][column] != null) {
          return row;
        }
        row--;
      }
    }
    return -1;
  }

  /**
   * Does nothing when position is null. A missing rot counts as zero rotation. When tailPosition
   * is given, it ends up derived from its own ring point, position and v1Sqrt; createWanderer
   * stores it as the wanderer's velocity.
   */
  protected void placeOnRing(Vector3 position, float angleL, float angleU, boolean inverse, Vector3 tailPosition, float v1Sqrt, Vector3 rot) {
    if (position != null) {
      camera.a(MathUtils.o(Gdx.graphics.getWidth()), MathUtils.o(Gdx.graphics.getHeight())).a(position, MathUtils.n(angleL, angleU));

      // project the point onto one of the side planes of the frustum
      final Vector3 v1 = new Vector3(camera.l.a[MathUtils.o(inverse ? 1 : 3) + 2].a);
      v1.t(position.f(v1));
      position.x(v1);

      // Same rotation sequence as the constructor uses for decorations: undo cameraAngle about the
      // up axis, then apply rot's three components.
      tmpMatrix.m();
      tmpMatrix.I(Vector3.e, -cameraAngle);
      tmpMatrix.N(position);
      tmpMatrix.t(Vector3.e, rot == null ? 0 : rot.b);
      tmpMatrix.t(Vector3.d, rot == null ? 0 : rot.a);
      tmpMatrix.t(Vector3.f, rot == null ? 0 : rot.c);
      tmpMatrix.k(position);

      if (tailPosition != null) {
        camera.a(MathUtils.o(Gdx.graphics.getWidth()), MathUtils.o(Gdx.graphics.getHeight())).a(tailPosition, MathUtils.n(angleL / 2f, angleU / 2f));

        tmpMatrix.m();
        tmpMatrix.I(Vector3.e, -cameraAngle);
        tmpMatrix.N(tailPosition);
        tmpMatrix.t(Vector3.e, rot == null ? 0 : rot.b);
        tmpMatrix.t(Vector3.d, rot == null ? 0 : rot.a);
        tmpMatrix.t(Vector3.f, rot == null ? 0 : rot.c);
        tmpMatrix.k(tailPosition);

        tailPosition.x(position);
        tailPosition.r();
        tailPosition.t(v1Sqrt);
      }
    }
  }

  /**
   * Below level 20 the chance is zero; otherwise it is level / 2000, capped at 0.02. Level 20
   * gives 0.01, and level 40 or higher gives 0.02.
   */
  public void dropRows(int level) {
    float chance = level < 20 ? 0f : level / 2000f;

    chance = Math.min(chance, 0.02f);

    if (MathUtils.r(chance)) {

      // Works from the highest occupied row down, so each row is copied up before the row beneath
      // overwrites it. A block already in the top row has no row to move to and is cleared.
      for (int i = maxHeight(); i >= 0; i--) {
        for (int c = 0; c < this.columns; c++) {
          if (i < this.rows - 1) {
            this.blocks[i + 1][c] = this.blocks[i][c];

            if (this.blocks[i + 1][c] != null) {
              blocks[i + 1][c]
                  .d
                  .C(c * this.angleStep, 0, 0);

              blocks[i + 1][c]
                  .d
                  .K(0, (i + 1) * this.cellSize, 0);
            }
          }
          this.blocks[i][c] = null;
        }
      }
      spawnRandomRow(0);
    }

  }

  /**
   * Each column gets a block with probability one half, but at most columns - 1 blocks are placed,
   * so the new row is never full and cannot collapse at once.
   */
  public void spawnRandomRow(
      int row
  ) {
    int spawned = 0;
    for (int c = 0; c < this.columns; c++) {
      if (MathUtils.r(.5f) && spawned < this.columns - 1) {
        placeBlock(row, c, palette.getColor(1));
        spawned++;
      }
    }
  }

  protected Color getTint() {
    return Color.i;
  }

  public ModelInstance getBlock(int row, int column) {
    return blocks[row][column];
  }

  /**
   * Reports the frame buffer size when one exists, else the screen size; createPostProcessor sizes
   * the shader from this and getViewWidth.
   */
  protected int getViewHeight() {
    return this.frameBuffer == null
        ? Gdx.graphics.getHeight()
        : this.frameBuffer.C();
  }

  /**
   * Returns the rows collapsed since the previous call and resets the count, so each clear is
   * reported once.
   */
  public int takeClearedRows() {
    int removed = clearedRows;
    clearedRows = 0;
    return removed;
  }

  public BlockModelBuilder getBlockFactory() {
    return blockFactory;
  }

  public Viewport getViewport() {
    return viewport;
  }

  /**
   * Tests the pick ray against a sphere around each wanderer's bounds. Among hits, the wanderer
   * with the smallest distance from the ray origin wins; candidates farther than the current best
   * are skipped before the sphere test. Returns -1 when nothing is hit.
   */
  protected int pickWanderer(float x, float y) {
    Ray rayPick = camera.a(x, y);
    int wanderer = -1;
    float dis = -1f;
    for (int i = 0; i < this.wanderers.b; i++) {
      ModelInstance ins = this.wanderers.get(i);
      ins.a(this.boundsScratch);
      this.boundsScratch.e(tmpVector);
      ins.d.k(tmpVector2);
      tmpVector.b(tmpVector2);
      float currentDis = rayPick.a.i(tmpVector);
      if (dis >= 0f && currentDis > dis) continue;

      this.boundsScratch.f(tmpVector2);

      if (Intersector.a(rayPick, tmpVector, tmpVector2.k() / 2f, null)) {
        wanderer = i;
        dis = currentDis;
      }
    }

    return wanderer;
  }

  /**
   * A subclass may return null. update then takes the first rotation from the velocity's x and z
   * and leaves the other two at zero.
   */
  protected Vector3 randomDirection(int wanderer) {
    return new Vector3(
        MathUtils.p(-1, 1),
        MathUtils.p(-1, 1),
        MathUtils.p(-1, 1)
    );
  }

  protected int getViewWidth() {
    return this.frameBuffer == null
        ? Gdx.graphics.getWidth()
        : this.frameBuffer.F();
  }

  /**
   * The effect is placed at the middle of the cell on the outer face: column 0 with angleStep
   * 0.314 gives an angle of 0.157 at height 0.5 * cellSize. A null color keeps the asset's
   * colours; otherwise the RGB of the first controller's single colour influencer is overwritten.
   */
  public void spawnExplosion(
      int row,
      int column,
      Color color,
      int size
  ) {
    ParticleEffect effect = explosionEffects.obtain();

    float angle = (column + 0.5f) * angleStep;

    tmpVector.u(
        MathUtils.s(angle) * outerRadius,
        (row + 0.5f) * cellSize,
        MathUtils.c(angle) * outerRadius
    );
    if (color != null) {
      float[] c = effect.getControllers()
          .get(0)
          .findInfluencer(ColorInfluencer.Single.class)
          .colorValue
          .getColors();

      c[0] = color.a;
      c[1] = color.b;
      c[2] = color.c;
    }

    effect.translate(tmpVector);
    // Size 1 gives scale 5 on every axis.
    float scale = size * 5;
    effect.scale(scale, scale, scale);
    effect.init();
    effect.start();
    // Adding the effect to playingEffects lets update take it out of the particle system once it
    // is complete.
    particleSystem.add(effect);
    playingEffects.a(effect);
  }

  public void spawnDestroyEffect(int row) {
    ParticleEffect effect = destroyEffects.obtain();

    tmpVector.u(0f, row * cellSize + 0.5f, 0f);
    effect.translate(tmpVector);
    // Spreads the effect horizontally to match the ring diameter; outerRadius 12.83 gives a scale
    // of about 5.13 on x and z.
    effect.scale(outerRadius * 2f / 5f, 1f, outerRadius * 2f / 5f);
    effect.init();
    effect.start();

    particleSystem.add(effect);
    playingEffects.a(effect);
  }

  public void playPlaceSoundIfOn() {
    // The place sound plays only while the music mode is ON.
    if (placeSound != null && game.getMusicMode() == MusicMode.ON) {
      placeSound.play();
    }
  }

  @Override
  public void dispose() {
    // bgModel has no null check here, so resize must have run at least once before dispose.
    disposed = true;
    if (frameBuffer != null) frameBuffer.dispose();

    if (batch2d != null) batch2d.dispose();

    this.circleModel.dispose();

    this.blockFactory.dispose();

    bgModel.dispose();
    if (starModel != null) starModel.dispose();
    if (postProcessor != null) {
      postProcessor.dispose();
    }
    modelBatch.dispose();
    if (placeSound != null) placeSound.dispose();
    // The subclass releases its level resources last, after this class's own resources are gone.
    disposeLevel();
  }


  /**
   * The tap is always handed to the post processor when it exists. A hit wanderer resets
   * wanderTimer, and the third component read from its transform is passed on as depth. Returns
   * true only when a wanderer was hit.
   */
  public boolean onTouch(float x, float y, int pointerId, int button) {
    if (postProcessor != null) {
      postProcessor.setTapCoords(x, y);
    }

    int id = pickWanderer(x, y);

    if (id >= 0) {
      wanderers.o(id).d.k(tmpVector);
      wanderTimer = MathUtils.o(10);
      onWandererTapped(x, y, tmpVector.c);
      System.out.println("Wandering object is tapped!");
      return true;
    }
    return false;
  }

  public void clearBlock(int row, int column) {
    this.blocks[row][column] = null;
  }

  public void render2(
      float partialTicks
  ) {
    // First pass draws only the background, with the post processor as its shader when it exists.
    if(disposed) return;

    if (this.frameBuffer != null) {
      this.frameBuffer.m();
      // While the frame buffer is bound, the GL viewport is set to the viewport's screen
      // rectangle. Colour and depth are cleared, plus coverage when the surface format uses
      // coverage sampling.
      Gdx.gl.glViewport(
          viewport.d(),
          viewport.e(),
          viewport.c(),
          viewport.b()
      );
      Gdx.gl.glClear(
          GL20.GL_COLOR_BUFFER_BIT
          | GL20.GL_DEPTH_BUFFER_BIT
          | (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0)
      );
    }

    this.modelBatch.h(this.camera);

    if (postProcessor != null) {
      this.modelBatch.q(
          this.bgRenderable,
          this.postProcessor
      );
    } else {
      this.modelBatch.m(
          this.bgRenderable
      );
    }
    this.modelBatch.end();

    if (this.frameBuffer != null) {

      frameBuffer.A(
          viewport.d(),
          viewport.e(),
          viewport.c(),
          viewport.b()
      );
      // Draws the captured background with batch2d over the same screen rectangle.
      batch2d.h();
      batch2d.m(this.sceneRegion, viewport.d(), viewport.e(), viewport.c(), viewport.b());
      batch2d.end();

    }

    // queued here and drawn with the next batch
    if (this.starRenderable != null) {
      modelBatch.o(this.starRenderable, this.environment);
    }

    // Subclass extras run between the background and the main pass, after the stars have been
    // queued.
    renderExtras(partialTicks);

    // Main pass: ring discs, grid blocks, the active piece, particles, decorations and wanderers,
    // all in one batch with the scene lighting.
    this.modelBatch.h(this.camera);
    this.modelBatch.o(this.circleRenderable, this.environment);

    for (int r = 0; r < this.rows; r++) {
      for (int c = 0; c < this.columns; c++) {
        if (this.blocks[r][c] != null) {
          this.modelBatch.o(
              this.blocks[r][c],
              this.environment
          );
        }
      }
    }

    if (this.activePiece != null) {
      this.activePiece.renderTop(
          partialTicks,
          this.modelBatch,
          this.environment
      );
    }

    this.modelBatch.m(particleSystem);

    for (ModelInstance inst : this.placedRenderables) {
      modelBatch.o(inst, this.environment);
    }

    for (ModelInstance inst : this.wanderers) {
      modelBatch.o(inst, this.environment);
    }

    // Animation controllers advance here, during drawing, by partialTicks.
    for (AnimationController c : animations) {
      c.w(partialTicks);
    }

    this.modelBatch.end();
  }

  /**
   * Requires a non-null activePiece; the block takes that piece's colour.
   */
  public ModelInstance placeActivePieceBlock(int row, int column) {
    return placeBlock(row, column, this.activePiece.getColor());
  }

  /**
   * Rebuilds the background quad from four of the camera's points, each offset by (0, 15, 0.5) and
   * tinted by getTint. It then recreates the frame buffer and post processor at the new size.
   */
  public void resize(int width, int height) {
    this.viewport.l(width, height);

    if (bgModel != null) {
      bgModel.dispose();
    }

    modelBuilder.a();
    MeshPartBuilder rect = modelBuilder.g(
        "bg",
        GL20.GL_TRIANGLES,
        VertexAttributes.Usage.Position
        | VertexAttributes.Usage.ColorUnpacked
        | VertexAttributes.Usage.Normal
        | VertexAttributes.Usage.TextureCoordinates,
        new Material()
    );
    final MeshPartBuilder.VertexInfo p0 = new MeshPartBuilder.VertexInfo();
    tmpVector.v(this.camera.l.b[4]);
    tmpVector.a(0f, 15.f, 0.5f);
    p0.e(tmpVector);
    p0.c(0f, 0f, 1f);
    p0.b(getTint());
    p0.f(.5f, 0f);

    final MeshPartBuilder.VertexInfo p1 = new MeshPartBuilder.VertexInfo();
    tmpVector.v(this.camera.l.b[5]);
    tmpVector.a(0f, 15.f, 0.5f);
    p1.e(tmpVector);
    p1.c(0f, 0f, 1f);
    p1.b(getTint());
    p1.f(0f, 0f);

    final MeshPartBuilder.VertexInfo p2 = new MeshPartBuilder.VertexInfo();
    tmpVector.v(this.camera.l.b[6]);
    tmpVector.a(0f, 15.f, 0.5f);
    p2.e(tmpVector);
    p2.c(0f, 0f, 1f);
    p2.b(getTint());
    p2.f(0f, .5f);

    final MeshPartBuilder.VertexInfo p3 = new MeshPartBuilder.VertexInfo();
    tmpVector.v(this.camera.l.b[7]);
    tmpVector.a(0f, 15f, 0.5f);
    p3.e(tmpVector);
    p3.c(0f, 0f, 1f);
    p3.b(getTint());
    p3.f(.5f, .5f);

    rect.rect(p0, p1, p2, p3);

    this.bgModel = modelBuilder.b();
    this.bgRenderable = new ModelInstance(bgModel);

    // Any exception while creating the buffer or shader is printed, and resize returns normally
    // with the new background already in place.
    try {
      if (frameBuffer != null) {
        frameBuffer.dispose();
      }
      frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int) (viewport.g() * this.frameBufferScale), (int) (viewport.f() * this.frameBufferScale), false);
      sceneRegion = new TextureRegion(frameBuffer.B());
      // Frame buffer textures have their origin at the bottom, so the region is flipped vertically
      // before batch2d draws it.
      sceneRegion.flip(false, true);

      if (postProcessor != null) {
        postProcessor.dispose();
      }
      // The post processor is created after the frame buffer is replaced, so getViewWidth and
      // getViewHeight report the new buffer.
      postProcessor = createPostProcessor();

      if (postProcessor != null) {
        postProcessor.init();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  /**
   * Returns null when either shader name is null or either file is missing under shaders/. render2
   * then draws the background without a shader.
   */
  protected ShaderEffect createPostProcessor() {
    if (vertexShaderName == null || fragmentShaderName == null
        || !Gdx.files.internal("shaders/" + vertexShaderName).exists()
        || !Gdx.files.internal("shaders/" + fragmentShaderName).exists()
    )
      return null;

    return new ShaderEffect(graphicsQuality, getViewWidth(), getViewHeight(), vertexShaderName, fragmentShaderName);
  }

  /**
   * For each controller with a DynamicsInfluencer, every PolarAcceleration's upper theta range is
   * set from angle to angle plus 60 degrees. An angle of 0.5 radians gives 28.6 to 88.6 degrees.
   */
  protected void setSpreadAngle(ParticleEffect instance, float angle) {
    for (int c = 0; c < instance.getControllers().b; c++) {
      if (instance.getControllers().get(c).findInfluencer(DynamicsInfluencer.class) != null) {
        DynamicsInfluencer influencer = instance.getControllers()
            .get(c)
            .findInfluencer(DynamicsInfluencer.class);

        for (int v = 0; v < influencer.velocities.b; v++) {
          DynamicsModifier mod = influencer.velocities.get(v);
          if (mod instanceof DynamicsModifier.PolarAcceleration) {
            // radians to degrees, spread of 60 degrees
            ((DynamicsModifier.PolarAcceleration) mod).thetaValue.setHigh(angle * 57.295776f, (1.0471976f + angle) * 57.295776f);
          }
        }

      }
    }
  }

  /**
   * Replaces whatever instance held the cell and builds the new one's transform from the column
   * angle and row * cellSize.
   */
  public ModelInstance placeBlock(int row, int column, Color color) {
    this.blocks[row][column] = this.blockFactory.createTintedBlockModel(color);

    this.blocks[row][column].d.C(column * this.angleStep, 0, 0);

    this.blocks[row][column].d.K(0, row * this.cellSize, 0);
    return this.blocks[row][column];
  }

  public void setTargetColumn(int targetColumn) {
    this.targetAngle = targetColumn * this.angleStep;
  }

  /**
   * The burn effect follows the active piece. The old piece's effect is ended and leaves the
   * particle system, and the new piece's effect joins it. Passing the same piece again removes its
   * effect and then re-adds it, without disposing the piece.
   */
  public void setActivePiece(Block activePiece) {
    if (this.activePiece != null && this.activePiece.getBurnEffect() != null) {
      this.activePiece.getBurnEffect().end();
      particleSystem.remove(this.activePiece.getBurnEffect());
    }

    if (activePiece != null && activePiece.getBurnEffect() != null) {
      particleSystem.add(activePiece.getBurnEffect());
    }
    // The old piece is done with, so its laser shader is released.
    if (this.activePiece != null && this.activePiece != activePiece) {
      this.activePiece.dispose();
    }

    this.activePiece = activePiece;
  }

  /**
   * Empties every cell without effects or sound; clearedRows is left unchanged.
   */
  public void clearBlocks() {
    for (int i = 0; i < this.rows; i++) {
      for (int j = 0; j < this.columns; j++) {
        this.blocks[i][j] = null;
      }
    }
  }

  public void setTargetRow(int targetRow) {
    this.targetHeight = targetRow * this.cellSize;
  }

  public void stopPlaceSound() {
    if (this.placeSound != null) {
      this.placeSound.stop();
    }
  }

  /**
   * Returns null when soundName is null or the file is missing under sounds/; every caller checks
   * for null.
   */
  protected Music loadPlaceSound() {
    Music sound = null;
    if (soundName != null && Gdx.files.internal("sounds/" + soundName).exists()) {
      sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/" + soundName));
      sound.g(true);
      sound.n(0.2f);
    }
    return sound;
  }

  public void update(
      float partialTicks
  ) {
    if(disposed) return;

    // maxHeight is the landing row: one above the first occupied cell at or below the piece. With
    // the piece at row 8 and the top block of its column at row 4, it is 5 and the laser gets a
    // distance of 3. An empty column gives 0.
    if (activePiece != null) {
      final int maxHeight =
          this.findBlockRow(
              this.activePiece.getRow(),
              this.activePiece.getColumn()
          ) + 1;

      boolean placed =
          this.activePiece.updateLaser(partialTicks, this.targetAngle, this.angleStep, this.targetHeight, this.activePiece.getRow() - maxHeight);

      if (placed) {
        // DESTRUCT removes the block just below the landing row, and only if the column holds a
        // block. CONSTRUCT adds a block at the landing row and then collapses full rows. Any other
        // feature changes nothing here.
        if (this.activePiece.getFeature() == BlockType.DESTRUCT && maxHeight >= 1) {
          game.playSound(SoundEffect.BLOCK_DESTRUCTED);
          spawnExplosion(maxHeight - 1, this.activePiece.getColumn(), null, 1);
          this.blocks[maxHeight - 1][this.activePiece.getColumn()] = null;
        } else if (this.activePiece.getFeature() == BlockType.CONSTRUCT) {
          game.playSound(SoundEffect.BLOCK_CONSTRUCTED);
          spawnExplosion(maxHeight, this.activePiece.getColumn(), Color.e, 1);
          placeActivePieceBlock(maxHeight, this.activePiece.getColumn());
          collapseFullRows();
        }

      }
    }

    // The camera aims past the target column by half the length of the piece's first shape row, in
    // columns; three cells gives 1.5 steps, and no piece gives one step.
    this.updateCamera(
        this.targetAngle + this.angleStep * (this.activePiece == null ? 1 : this.activePiece.getShapeCells()[0].length / 2f),
        partialTicks);

    for (int i = 0; i < placedRenderables.b; i++) {
      ModelInstance inst = placedRenderables.get(i);
      Array<Vector3> r = (Array<Vector3>) inst.e;
      inst.d.I(Vector3.e, cameraAngle);
      inst.d.N(r.get(0));
      inst.d.t(Vector3.e, r.get(1).b);
      inst.d.t(Vector3.d, r.get(1).a);
      inst.d.t(Vector3.f, r.get(1).c);

      // Each non-zero rotation component moves away from zero by partialTicks and keeps its sign:
      // 0.5 becomes 0.5 + dt and -1 becomes -1 - dt. A zero component stays zero.
      r.get(1).u(
          r.get(1).a == 0 ? 0 : r.get(1).a > 0 ? r.get(1).a + partialTicks : r.get(1).a - partialTicks,
          r.get(1).b == 0 ? 0 : r.get(1).b > 0 ? r.get(1).b + partialTicks : r.get(1).b - partialTicks,
          r.get(1).c == 0 ? 0 : r.get(1).c > 0 ? r.get(1).c + partialTicks : r.get(1).c - partialTicks
      );
    }

    // A wanderer spawns only when the timer has run out, pending models exist and fewer than
    // getMaxWanderers are active.
    if (wanderTimer <= 0 && pendingModels.b > 0 && wanderers.b < getMaxWanderers()) {
      int id = MathUtils.o(pendingModels.b - 1);
      ModelInstance instance = createWanderer(pendingModels, id);
      wanderers.a(instance);
      wanderTimer = MathUtils.o(10);
    }

    for (int i = 0; i < wanderers.b; i++) {
      ModelInstance inst = wanderers.get(i);

      // user data: position, velocity, rotation speed (may be null)
      Array<Vector3> r = (Array<Vector3>) inst.e;

      inst.d.I(Vector3.e, cameraAngle);

      inst.d.N(r.get(0));

      inst.d.t(Vector3.e,
          r.get(2) == null ? MathUtils.a(r.get(1).a, r.get(1).c) : r.get(2).b);
      inst.d.t(Vector3.d,
          r.get(2) == null ? 0f : r.get(2).a);
      inst.d.t(Vector3.f,
          r.get(2) == null ? 0f : r.get(2).c);

      if (r.get(2) != null) {
        r.get(2).u(
            r.get(2).a == 0 ? 0 : r.get(2).a > 0 ? r.get(2).a + partialTicks : r.get(2).a - partialTicks,
            r.get(2).b == 0 ? 0 : r.get(2).b > 0 ? r.get(2).b + partialTicks : r.get(2).b - partialTicks,
            r.get(2).c == 0 ? 0 : r.get(2).c > 0 ? r.get(2).c + partialTicks : r.get(2).c - partialTicks
        );
      }

      // Only the x and y of the velocity move the wanderer, each scaled by partialTicks * 3; the z
      // argument is 0.
      r.get(0).a(r.get(1).a * partialTicks * 3f, r.get(1).b * partialTicks * 3f, 0);
    }

    // drop wanderers that left the view
    for (int i = 0; i < wanderers.b; i++) {
      ModelInstance instance = wanderers.get(i);

      if (!camera.l.a(instance.d.k(tmpVector))) {
        // The index steps back after each drop so the element that moves into slot i is also
        // checked, and the timer restarts from a random value.
        wanderers.o(i);
        wanderTimer = MathUtils.o(10) + 1;
        i--;
      }
    }

    wanderTimer = Math.max(
        0, wanderTimer - partialTicks
    );

    this.bgRenderable.d.C(
        this.cameraAngle,
        0f,
        0f
    );

    this.bgRenderable.d.K(
        0f, this.cameraY, 0f
    );

    updateExtras(partialTicks);

    if (starRenderable != null) {
      // Star part i belongs to starLit[i] because the constructor built the parts in star order.
      Array<NodePart> parts = starRenderable.b.get(0).i;
      for (int i = 0; i < parts.b; i++) {
        BlendingAttribute at = (BlendingAttribute) parts.get(i).b.e(BlendingAttribute.h);

        // stars twinkle by fading between lit and unlit
        if (MathUtils.r(.1f) && (starLit[i] && at.g >= 0.95f || !starLit[i] && at.g <= 0.05f))
          starLit[i] = !starLit[i];

        // Opacity moves toward 1 for a lit star and 0 for an unlit one with step 0.5 *
        // partialTicks. A star may switch state, with a 10% chance per frame, only once it has
        // reached the end of its fade.
        at.g = MathUtils.i(at.g, starLit[i] ? 1f : 0f, 0.5f * partialTicks);

      }

      starRenderable.d.I(Vector3.e, cameraAngle);
      starRenderable.d.K(0f, this.cameraY, 0f);
    }

    if (this.postProcessor != null) {
      // The shader clock runs at half the frame time.
      this.postProcessor.addTime(partialTicks / 2f);
    }
    particleSystem.begin();
    particleSystem.updateAndDraw();
    particleSystem.end();
    // A complete effect leaves the particle system. It is not freed to its pool, because a reused
    // effect would keep the colour and position of the one before.
    for (int i = playingEffects.b - 1; i >= 0; i--) {
      if (playingEffects.get(i).isComplete()) particleSystem.remove(playingEffects.o(i));
    }
  }

  /**
   * Called at the end of every update that runs, after the camera, wanderers and background have
   * moved.
   */
  protected abstract void updateExtras(
      float partialTicks
  );
  /**
   * Called by render2 between the background and the main pass.
   */
  protected abstract void renderExtras(
      float partialTicks
  );

  /**
   * Upper bound on wanderers active at once.
   */
  protected abstract int getMaxWanderers();

  /**
   * Upper bound on decorations built in the constructor.
   */
  protected abstract int getSlotCount();

  /**
   * Gets the number of decorations already built, which starts at 0.
   */
  protected abstract Vector3 getSpawnPosition(int index);

  /**
   * Called when a tap hits a wanderer, with the tap coordinates and a depth read from its
   * transform.
   */
  protected abstract void onWandererTapped(float x, float y, float depth);

  /**
   * Used as the lower end of the range passed to placeOnRing, with the upper end 100 higher.
   */
  protected abstract int getLaneAngle(int lane);

  /**
   * Builds one decoration from the loaded block models; index is the number already built.
   */
  protected abstract ModelInstance createBlockRenderable(Array<Model> models, int index);

  /**
   * User data is position, tail-derived velocity and rotation, in the order update reads them. An
   * animation controller is added only when getAnimationName returns a name.
   */
  protected ModelInstance createWanderer(Array<Model> models, int index) {
    ModelInstance instance = new ModelInstance(models.get(index));

    if (getAnimationName(index) != null) {
      AnimationController controller = new AnimationController(instance);
      controller.u(getAnimationName(index), -1);
      animations.a(controller);
    }

    Vector3 position = new Vector3();
    Vector3 tail = new Vector3();
    Vector3 rot = randomDirection(index);

    placeOnRing(position, getLaneAngle(index), getLaneAngle(index) + 100, isMirrored(index), tail, 10f, rot);

    instance.e = new Array<Vector3>();
    ((Array<Vector3>) instance.e).a(position);
    ((Array<Vector3>) instance.e).a(tail);
    ((Array<Vector3>) instance.e).a(rot);
    return instance;
  }

  /**
   * The default null gives wanderers no animation.
   */
  protected String getAnimationName(int index) {
    return null;
  }

  protected abstract String getTitle();

  /**
   * Called in the constructor before any decorations are built; if it adds no models, none are
   * built.
   */
  protected abstract void loadBlockModels(
      Array<Model> models
  );

  /**
   * Passed to placeOnRing as inverse, which selects the frustum side plane the wanderer is placed
   * on.
   */
  protected abstract boolean isMirrored(int index);

  /**
   * Called in the constructor after decorations and wanderer models are ready, and before the
   * place sound loads.
   */
  protected abstract void setupLevel();

  /**
   * Called last in dispose.
   */
  protected abstract void disposeLevel();

  /**
   * Fills the pool that update draws wanderer models from; called in the constructor.
   */
  protected abstract void populateModels(Array<Model> models);

}
