precision mediump float;uniform vec3 u_sunpos;varying vec2 v_uv;
void main(){gl_FragColor=distance(v_uv,vec2(0.5,u_sunpos.y))<0.1?vec4(1.0,0.9,0.4,1.0):vec4(0.5,0.75,1.0,1.0);}
