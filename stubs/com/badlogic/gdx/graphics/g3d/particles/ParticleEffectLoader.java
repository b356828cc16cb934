// Stand-in for libGDX's g3d ParticleEffectLoader: reads the plain .pfx subset (controllers, their emitter's duration, their known influencers).
package com.badlogic.gdx.graphics.g3d.particles;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g3d.particles.batches.ParticleBatch;
import com.badlogic.gdx.graphics.g3d.particles.influencers.ColorInfluencer;
import com.badlogic.gdx.graphics.g3d.particles.influencers.DynamicsInfluencer;
import com.badlogic.gdx.graphics.g3d.particles.influencers.DynamicsModifier;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a subset of the .pfx JSON: per controller, a non-continuous emitter's duration taken as
 * its lowMax alone, where libGDX picks between lowMin and lowMax; ColorInfluencer.Single colours;
 * and a DynamicsInfluencer's PolarAcceleration theta high range. Other influencers, velocity
 * modifiers and renderers are skipped silently, and ParticleEffectLoadParameter drops its batches,
 * which libGDX's loader binds to the effect.
 */
public class ParticleEffectLoader {
    public static ParticleEffect read(FileHandle file) {
        try {
            JSONObject root = new JSONObject(file.readString());
            JSONObject resource = root.optJSONObject("resource");
            JSONArray controllers = (resource == null ? root : resource).optJSONArray("controllers");
            ParticleEffect effect = new ParticleEffect();
            for (int c = 0; controllers != null && c < controllers.length(); c++) {
                JSONObject jc = controllers.getJSONObject(c);
                ParticleController controller = new ParticleController();
                JSONObject emitter = jc.optJSONObject("emitter");
                if (emitter != null && !emitter.optBoolean("continous") && emitter.has("duration"))
                    controller.duration = emitter.getJSONObject("duration").getLong("lowMax");
                JSONArray influencers = jc.optJSONArray("influencers");
                for (int i = 0; influencers != null && i < influencers.length(); i++) {
                    JSONObject o = influencers.getJSONObject(i);
                    String type = o.optString("class");
                    if (type.equals(ColorInfluencer.Single.class.getName())) {
                        ColorInfluencer.Single single = new ColorInfluencer.Single();
                        JSONArray colors = o.getJSONObject("colorValue").getJSONArray("colors");
                        float[] values = new float[colors.length()];
                        for (int k = 0; k < values.length; k++) values[k] = (float) colors.getDouble(k);
                        single.colorValue.setColors(values);
                        controller.influencers.a(single);
                    } else if (type.equals(DynamicsInfluencer.class.getName())) {
                        DynamicsInfluencer dynamics = new DynamicsInfluencer();
                        JSONArray velocities = o.optJSONArray("velocities");
                        for (int k = 0; velocities != null && k < velocities.length(); k++) {
                            JSONObject v = velocities.getJSONObject(k);
                            if (!v.optString("class").equals(DynamicsModifier.PolarAcceleration.class.getName())) continue;
                            DynamicsModifier.PolarAcceleration polar = new DynamicsModifier.PolarAcceleration();
                            JSONObject theta = v.optJSONObject("thetaValue");
                            if (theta != null)
                                polar.thetaValue.setHigh((float) theta.optDouble("highMin", 0), (float) theta.optDouble("highMax", 0));
                            dynamics.velocities.a(polar);
                        }
                        controller.influencers.a(dynamics);
                    }
                }
                effect.getControllers().a(controller);
            }
            return effect;
        } catch (JSONException e) {
            throw new GdxRuntimeException("Error loading effect " + file.path() + ": " + e.getMessage());
        }
    }

    public static class ParticleEffectLoadParameter extends AssetLoaderParameters<ParticleEffect> {
        public ParticleEffectLoadParameter(Array<ParticleBatch<?>> batches) {
        }
    }
}
