// Stand-in for libGDX's ShaderProgram: compiles nothing; a uniform's location is its declaration's index in the sources, -1 if undeclared.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.math.Matrix4;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShaderProgram {
    private static final Pattern UNIFORM = Pattern.compile("uniform\\s+(?:\\w+\\s+)?\\w+\\s+([^;]+);");
    private final Map<String, Integer> uniforms = new HashMap<>();

    public ShaderProgram(String vertexShader, String fragmentShader) {
        Matcher m = UNIFORM.matcher(vertexShader + "\n" + fragmentShader);
        while (m.find())
            for (String name : m.group(1).split(",")) uniforms.putIfAbsent(name.replaceAll("\\[.*", "").trim(), uniforms.size());
    }

    /**
     * Reports success for any sources, unlike libGDX, which reports the driver's compile result.
     */
    public boolean K() {
        return true;
    }

    public String G() {
        return "";
    }

    public int I(String name) {
        return uniforms.getOrDefault(name, -1);
    }

    public void bind() {
    }

    public void dispose() {
    }

    public void Q(int location, Matrix4 matrix) {
    }

    public void setUniformf(int location, float value) {
    }

    public void W(int location, float x, float y) {
    }

    public void X(int location, float x, float y, float z) {
    }

    public void Y(int location, float x, float y, float z, float w) {
    }

    public void c0(int location, int value) {
    }
}
