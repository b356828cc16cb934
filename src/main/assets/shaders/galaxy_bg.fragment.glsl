precision mediump float;
void main(){gl_FragColor=vec4(0.15,0.05,0.25,1.0);}
