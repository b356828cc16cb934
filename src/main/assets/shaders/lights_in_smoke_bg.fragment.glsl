precision mediump float;
void main(){gl_FragColor=vec4(0.35,0.35,0.4,1.0);}
