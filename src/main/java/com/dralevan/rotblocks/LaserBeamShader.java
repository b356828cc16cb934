/*
 * Draws renderables with the laserbeam GLSL program. begin binds the program and sets the camera
 * projection, depth and cull state and blending for the batch. render then sets each object's
 * world transform, time and color, fills u_width and u_height from a bounding box, and draws it.
 * init must run before begin or render, since only init creates the program and looks up the
 * uniform locations.
 */
package com.dralevan.rotblocks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class LaserBeamShader implements Shader {

	private ShaderProgram shader;
	private int projTransLoc, 
				worldTransLoc;

	/**
	 * Public so other code can set it; each render call sends its current value as u_time.
	 */
	public float time;

	private int timeLoc, 
				heightLoc, 
				widthLoc,
				colorLoc;

	/**
	 * A single box reused and refilled by every render call.
	 */
	private final BoundingBox bounds
			= new BoundingBox();

	@Override
	public boolean canRender(Renderable renderable) {
		return renderable.c.h(ColorAttribute.e);
	}

	@Override
	public void begin(Camera camera, RenderContext renderContext) {

		shader.bind();

		shader.Q(
				projTransLoc, camera.f
		);

		renderContext.f(515);
		// Standard alpha blending: the result is source times its alpha plus destination times one
		// minus that alpha.
		renderContext.setBlending(true, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		renderContext.d(1029);
	}

	@Override
	public void end() { }

	@Override
	public void dispose() {
		shader.dispose();
	}

	@Override
	public void init() {

		String vert
				= Gdx.files.internal("shaders/laserbeam.vertex.glsl")
				.readString();

		String frag
				= Gdx.files.internal("shaders/laserbeam.fragment.glsl")
				.readString();

		shader = new ShaderProgram(vert, frag);

		if (!shader.K()) {
			throw new GdxRuntimeException(shader.G());
		}

		// These uniform names must match the ones declared in the two GLSL files loaded above.
		projTransLoc = shader.I("u_projTrans");
		worldTransLoc = shader.I("u_worldTrans");
		
		timeLoc = shader.I("u_time");
		colorLoc = shader.I("u_color");

		widthLoc = shader.I("u_width");
		heightLoc = shader.I("u_height");
	}

	@Override
	public void render(Renderable renderable) {

		shader.Q(
				worldTransLoc,
				renderable.a
		);

		ColorAttribute attr
				= (ColorAttribute) renderable
				.c.e(ColorAttribute.e);

		shader.setUniformf(timeLoc, time);

		Color c = 
				attr.d;

		shader.Y(
				colorLoc, 
				c.a, 
				c.b, 
				c.c,
				c.d);

		// The box filled here supplies bounds.h() to u_width and bounds.g() to u_height for this
		// object only.
		renderable
				.b.e.o(bounds);

		shader.setUniformf(widthLoc, bounds.h());
		shader.setUniformf(heightLoc, bounds.g());

		renderable.b.b(shader);
	}

}
