// Stand-in for libGDX's G3dModelLoader: reads the plain .g3dj subset (meshes, materials' diffuse, nodes, animation ids).
package com.badlogic.gdx.graphics.g3d.loader;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.model.MeshPart;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a Model from a subset of .g3dj: only POSITION, NORMAL, COLOR and TEXCOORD attributes,
 * with other names throwing; indices, primitive types, node translation, rotation, scale and
 * children are dropped, so parts carry only a mesh; a material keeps just its diffuse colour with
 * alpha fixed at 1, while libGDX also reads ambient, specular, emissive, opacity, shininess and
 * textures; animations keep only their ids.
 */
public class G3dModelLoader {
    public static Model read(FileHandle file) {
        try {
            JSONObject root = new JSONObject(file.readString());
            Model model = new Model();
            HashMap<String, MeshPart> parts = new HashMap<>();
            HashMap<String, Material> materials = new HashMap<>();
            JSONArray meshes = array(root, "meshes");
            for (int m = 0; m < meshes.length(); m++) {
                JSONObject jm = meshes.getJSONObject(m);
                JSONArray names = jm.getJSONArray("attributes");
                VertexAttribute[] attributes = new VertexAttribute[names.length()];
                int stride = 0;
                for (int i = 0; i < names.length(); i++) {
                    String name = names.getString(i);
                    int usage = name.equals("POSITION") ? 1 : name.equals("NORMAL") ? 8 : name.equals("COLOR") ? 2
                            : name.startsWith("TEXCOORD") ? 16 : 0;
                    if (usage == 0) throw new GdxRuntimeException("Unsupported vertex attribute " + name + " in " + file.path());
                    int size = usage == 16 ? 2 : usage == 2 ? 4 : 3;
                    attributes[i] = new VertexAttribute(usage, size, null);
                    stride += size;
                }
                JSONArray jv = jm.getJSONArray("vertices");
                float[] vertices = new float[jv.length()];
                for (int i = 0; i < vertices.length; i++) vertices[i] = (float) jv.getDouble(i);
                ArrayList<MeshPart> own = new ArrayList<>();
                JSONArray jp = array(jm, "parts");
                for (int p = 0; p < jp.length(); p++) {
                    JSONObject o = jp.getJSONObject(p);
                    MeshPart part = new MeshPart();
                    parts.put(o.getString("id"), part);
                    own.add(part);
                    model.meshParts.add(part);
                }
                Mesh mesh = new Mesh(true, vertices.length / stride, 0, attributes);
                mesh.V(vertices);
                for (MeshPart part : own) part.e = mesh;
            }
            JSONArray jmat = array(root, "materials");
            for (int i = 0; i < jmat.length(); i++) {
                JSONObject o = jmat.getJSONObject(i);
                Material material = new Material();
                JSONArray d = o.optJSONArray("diffuse");
                if (d != null)
                    material.k(new ColorAttribute(ColorAttribute.e, (float) d.getDouble(0), (float) d.getDouble(1), (float) d.getDouble(2), 1f));
                materials.put(o.optString("id"), material);
                model.materials.add(material);
            }
            JSONArray jn = array(root, "nodes");
            for (int i = 0; i < jn.length(); i++) {
                JSONObject o = jn.getJSONObject(i);
                Node node = new Node();
                node.id = o.optString("id");
                JSONArray np = array(o, "parts");
                for (int p = 0; p < np.length(); p++) {
                    NodePart part = new NodePart();
                    part.a = parts.get(np.getJSONObject(p).getString("meshpartid"));
                    part.b = materials.get(np.getJSONObject(p).getString("materialid"));
                    if (part.a == null || part.b == null) throw new GdxRuntimeException("Invalid node part in " + file.path());
                    node.i.a(part);
                }
                model.nodes.add(node);
            }
            JSONArray ja = array(root, "animations");
            for (int i = 0; i < ja.length(); i++) model.animations.add(ja.getJSONObject(i).getString("id"));
            return model;
        } catch (JSONException e) {
            throw new GdxRuntimeException("Error loading model " + file.path() + ": " + e.getMessage());
        }
    }

    private static JSONArray array(JSONObject o, String key) {
        JSONArray a = o.optJSONArray(key);
        return a == null ? new JSONArray() : a;
    }
}
