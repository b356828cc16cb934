precision mediump float;
void main(){gl_FragColor=vec4(0.7,0.15,0.05,1.0);}
